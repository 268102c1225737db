package com.gn.android.common.controller;

/**
 * Marks an activity that listens to the {@link BaseFragment}s it hosts. A fragment keeps its
 * activity as listener while attached, if the activity implements this interface.
 */
public interface BaseFragmentListener {
}
