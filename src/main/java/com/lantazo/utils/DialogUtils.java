package com.lantazo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lantazo.ring.R;

/**
 * The app's message, confirmation and input dialogs. Every show method shows the dialog and
 * returns it. With two buttons the left one is the negative (cancel) button and the right one the
 * positive (ok) button; a button click closes the dialog and then calls its listener with the
 * button's view. A null listener just closes the dialog.
 */
public class DialogUtils {

    /** Told which of the two buttons of a double-button dialog was pressed. */
    public interface ActionButtonListener {
        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);
    }

    /** Given the text of an input dialog when its submit button is pressed. */
    public interface InputSubmitListener {
        void onInputSubmitted(String input);
    }

    /** A message with an OK button that closes it. */
    public static Dialog showMessage(Activity activity, String message) {
        return showDialogWithSingleBtnNoTitle(activity, message, "", null, true);
    }

    public static Dialog showDialog(Activity activity, String title, CharSequence message, String buttonText,
                                    View.OnClickListener listener, boolean cancelable) {
        AlertDialog.Builder builder = builder(activity, title, message, cancelable);
        builder.setPositiveButton(buttonText, clickListener(listener));
        return show(builder);
    }

    public static Dialog showDialog(Activity activity, String title, CharSequence message, String leftText,
                                    String rightText, View.OnClickListener leftListener,
                                    View.OnClickListener rightListener, boolean cancelable) {
        AlertDialog.Builder builder = builder(activity, title, message, cancelable);
        builder.setNegativeButton(leftText, clickListener(leftListener));
        builder.setPositiveButton(rightText, clickListener(rightListener));
        return show(builder);
    }

    public static Dialog showDialogWithSingleBtn(Activity activity, String title, String message, String buttonText,
                                                 View.OnClickListener listener, boolean cancelable) {
        return showDialog(activity, title, message, buttonText, listener, cancelable);
    }

    /** An empty button text shows the app's "OK". */
    public static Dialog showDialogWithSingleBtnNoTitle(Activity activity, String message, String buttonText,
                                                        View.OnClickListener listener, boolean cancelable) {
        if (buttonText == null || buttonText.isEmpty()) {
            buttonText = activity.getString(android.R.string.ok);
        }
        return showDialog(activity, null, message, buttonText, listener, cancelable);
    }

    public static Dialog showDialogWithDoubleBtn(Activity activity, String title, String message, String leftText,
                                                 String rightText, View.OnClickListener leftListener,
                                                 View.OnClickListener rightListener, boolean cancelable) {
        return showDialog(activity, title, message, leftText, rightText, leftListener, rightListener, cancelable);
    }

    public static Dialog showDialogWithDoubleBtn(Activity activity, String title, String message, String leftText,
                                                 String rightText, ActionButtonListener listener, boolean cancelable) {
        return showDialog(activity, title, message, leftText, rightText, leftListener(listener),
                rightListener(listener), cancelable);
    }

    /** The same as showDialogWithDoubleBtn with an ActionButtonListener. */
    public static Dialog showConfirmDialog(Activity activity, String title, String message, String leftText,
                                           String rightText, ActionButtonListener listener, boolean cancelable) {
        return showDialogWithDoubleBtn(activity, title, message, leftText, rightText, listener, cancelable);
    }

    /** Two buttons with a listener each; the context is the activity that shows the dialog. */
    public static Dialog showConfirmDialog(Context context, String title, String message, String leftText,
                                           String rightText, View.OnClickListener leftListener,
                                           View.OnClickListener rightListener, boolean cancelable) {
        return showDialog((Activity) context, title, message, leftText, rightText, leftListener, rightListener,
                cancelable);
    }

    /** The message is HTML: its markup is rendered. */
    public static Dialog showDialogWithDoubleBtnHtmlFormattedMessage(Activity activity, String title, String message,
                                                                     String leftText, String rightText,
                                                                     ActionButtonListener listener, boolean cancelable) {
        return showDialog(activity, title, Html.fromHtml(message), leftText, rightText, leftListener(listener),
                rightListener(listener), cancelable);
    }

    /** Closing the dialog in any way calls dismissListener; back or outside touch calls cancelListener first. */
    public static Dialog showDialogWithDoubleBtnWithCancelListener(Activity activity, String title, String message,
                                                                   String leftText, String rightText,
                                                                   View.OnClickListener leftListener,
                                                                   View.OnClickListener rightListener,
                                                                   boolean cancelable,
                                                                   DialogInterface.OnDismissListener dismissListener,
                                                                   DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = builder(activity, title, message, cancelable);
        builder.setNegativeButton(leftText, clickListener(leftListener));
        builder.setPositiveButton(rightText, clickListener(rightListener));
        builder.setOnDismissListener(dismissListener);
        builder.setOnCancelListener(cancelListener);
        return show(builder);
    }

    /**
     * A text field under the title, holding text and showing hint while empty. The right button
     * hands the trimmed text to submitListener; the left one calls leftListener.
     */
    public static Dialog showDialogWithInputAndDoubleBtn(Activity activity, String title, String hint, String text,
                                                         int inputType, String leftText, String rightText,
                                                         View.OnClickListener leftListener,
                                                         final InputSubmitListener submitListener, boolean cancelable) {
        final EditText input = inputField(activity, hint, text, inputType);
        AlertDialog.Builder builder = builder(activity, title, null, cancelable);
        builder.setView(input);
        builder.setNegativeButton(leftText, clickListener(leftListener));
        builder.setPositiveButton(rightText, submitListener(input, submitListener));
        return show(builder);
    }

    /** A text field for a mobile number with one submit button that hands over the trimmed text. */
    public static Dialog showMobileNumberDialogWithInputAndSingleBtn(Activity activity, String title, String hint,
                                                                     int inputType, String buttonText,
                                                                     InputSubmitListener submitListener,
                                                                     boolean cancelable) {
        EditText input = inputField(activity, hint, "", inputType);
        AlertDialog.Builder builder = builder(activity, title, null, cancelable);
        builder.setView(input);
        builder.setPositiveButton(buttonText, submitListener(input, submitListener));
        return show(builder);
    }

    /** The community work conditions; agreeing calls agreeListener, cancelling only closes. */
    public static Dialog showComJobAgreementDialog(Activity activity, View.OnClickListener agreeListener) {
        return showDialog(activity, activity.getString(R.string.commons_com_job_agreement_title),
                activity.getString(R.string.commons_com_job_agreement_message),
                activity.getString(android.R.string.cancel), activity.getString(R.string.commons_agree),
                null, agreeListener, true);
    }

    private static AlertDialog.Builder builder(Activity activity, String title, CharSequence message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setCancelable(cancelable);
        return builder;
    }

    private static Dialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private static EditText inputField(Activity activity, String hint, String text, int inputType) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        input.setHint(hint);
        input.setText(text);
        return input;
    }

    private static DialogInterface.OnClickListener clickListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    private static DialogInterface.OnClickListener submitListener(final EditText input, final InputSubmitListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onInputSubmitted(input.getText().toString().trim());
                }
            }
        };
    }

    private static View.OnClickListener leftListener(final ActionButtonListener listener) {
        if (listener == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLeftButtonClick(view);
            }
        };
    }

    private static View.OnClickListener rightListener(final ActionButtonListener listener) {
        if (listener == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRightButtonClick(view);
            }
        };
    }
}
