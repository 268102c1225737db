/*
 * Asks the user for a promotion code in a single-line text field and checks it with the promotion
 * manager passed at construction. The constructor sets the title, the message, a redeem button and
 * the field. onDialogPositiveButtonClicked reads the field, then either marks it with an error and
 * keeps the dialog open, or dismisses the dialog when the code is valid.
 */
package com.gn.android.marketing.controller.promotion;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.marketing.lib.R;
import com.gn.android.marketing.model.marketing.promotion.PromotionManagerInterface;
import com.gn.common.exception.ArgumentNullException;

/**
 * A dialog in which the user enters a promotion code. The code is checked by the promotion
 * manager; an empty or refused code is marked at the field and the dialog stays open, so the user
 * can enter another one.
 */
public class PromotionCodeDialog extends BaseDialog {

	private final PromotionManagerInterface promotionManager;

	private final EditText promotionCodeEditText;

	/**
	 * Creates a new instance.
	 * @param context The context, in which the dialog is shown.
	 * @param promotionManager The manager, which checks the codes.
	 */
	public PromotionCodeDialog(final Context context, final PromotionManagerInterface promotionManager) {
		super(context.getString(R.string.dialog_promotion_code_title), context);

		if(promotionManager == null) {
			throw new ArgumentNullException();
		}
		this.promotionManager = promotionManager;

		this.setMessage(context.getText(R.string.dialog_promotion_code_message));
		this.setButton(BUTTON_POSITIVE, context.getText(R.string.dialog_promotion_code_button_redeem), (OnClickListener) null);

		EditText promotionCodeEditText = new EditText(context);
		promotionCodeEditText.setSingleLine(true);
		// The upper-case keyboard only eases typing; the shown AppOfTheDayPromotionManager
		// upper-cases codes itself before it compares them.
		promotionCodeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		this.promotionCodeEditText = promotionCodeEditText;
		this.setView(promotionCodeEditText);
	}

	/**
	 * Checks the entered code. Only a valid code closes the dialog.
	 * @param dialog This dialog.
	 */
	@Override
	public final void onDialogPositiveButtonClicked(final BaseDialog dialog) {
		String promotionCode = this.promotionCodeEditText.getText().toString();

		// A code made only of blanks, such as three spaces, counts as empty and never reaches the
		// manager.
		if(promotionCode.trim().isEmpty()) {
			this.promotionCodeEditText.setError(this.getContext().getText(R.string.dialog_promotion_code_error_empty));
		}
		else if(!this.promotionManager.isPromotionCodeValid(promotionCode)) {
			// The error repeats the code without its surrounding blanks, so " ab1 " is shown as
			// "ab1".
			this.promotionCodeEditText.setError(this.getContext().getString(R.string.dialog_promotion_code_error_invalid, promotionCode.trim()));
		}
		else {
			this.dismiss();
		}
	}
}
