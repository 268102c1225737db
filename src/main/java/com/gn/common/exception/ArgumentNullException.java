package com.gn.common.exception;

/**
 * 
 * Thrown when a parameter value is <tt>null</tt>.
 * 
 * @see IllegalArgumentException
 * 
 */
final public class ArgumentNullException extends IllegalArgumentException {

}
