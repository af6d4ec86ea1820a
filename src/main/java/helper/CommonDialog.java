/*
 * Wraps an Android Dialog built from com_dialog_layout, with a message, tips text, an optional
 * icon and two buttons. The constructor inflates the layout, sizes the window, looks up the views
 * and wires the cancel and sure buttons to CancelClickListener and RestartClickListener. Those
 * listeners read buttonListener, restartListener and autoDismiss from this object at click time.
 * The setters return this, so calls can be chained before show().
 */
package helper;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvedex.awp.R;

public class CommonDialog {
    public Dialog dialog;
    public TextView messageView;
    public TextView tipsView;
    public TextView cancelButton;
    public TextView sureButton;
    public ImageView iconView;
    /**
     * Defaults to true, so both buttons close the dialog after their callbacks unless this is
     * turned off.
     */
    public boolean autoDismiss = true;
    public ButtonListener buttonListener;
    public RestartListener restartListener;


    public CommonDialog(Context context, boolean cancelable) {
        dialog = new Dialog(context, R.style.MyDialogStyle1);
        View view = LayoutInflater.from(context).inflate(R.layout.com_dialog_layout, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // This only controls taps outside the window. The back key still cancels, because Dialog
        // is cancelable by default.
        dialog.setCanceledOnTouchOutside(cancelable);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // The dialog is four fifths of the screen width using integer division: a width of 1080
        // gives 1080 - 216 = 864 pixels.
        lp.width = widthPixels - widthPixels / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        tipsView = (TextView) dialog.findViewById(R.id.dialog_message_tips);

        // Long messages scroll inside the TextView instead of growing the dialog past the screen.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
        sureButton = (TextView) dialog.findViewById(R.id.btn_sure);

        // Both listeners keep a reference to this instance, so listener or autoDismiss values set
        // after construction still apply.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        sureButton.setOnClickListener(new RestartClickListener(this));

    }

    public CommonDialog hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
        return this;
    }


    public CommonDialog setIcon(int resId) {
        // An id of 0 means no icon, and the icon view is left as the layout defines it.
        if (resId != 0) {
            iconView = (ImageView) dialog.findViewById(R.id.dialog_icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(resId);
        }
        return this;
    }

    public CommonDialog setMessage(String message) {
        // Null or empty text hides the view. No call here makes it visible again.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            // Newlines become <br> because Html.fromHtml treats raw line breaks as plain spaces,
            // so "a\nb" shows on two lines. The rest of the text is read as HTML.
            message = message.replaceAll("\n", "<br>");
            CharSequence charSequence = Html.fromHtml(message);
            messageView.setText(charSequence);
        }
        return this;
    }

    public CommonDialog setTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tips = tips.replaceAll("\n", "<br>");
            CharSequence charSequence = Html.fromHtml(tips);
            tipsView.setText(charSequence);
        }
        return this;
    }

    public void show() {
        // The isShowing check makes a repeated show() do nothing, and dismiss() below is guarded
        // the same way.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }




    /**
     * Shared by both button listeners as their last step.
     */
    public static void dismissIfAutoDismiss(CommonDialog dialog) {
        if (dialog.autoDismiss) {
            dialog.dismiss();
        }
    }

    public interface ButtonListener {
        void onCancel(View view);

        void onSure(View view);
    }

    /**
     * Declares no methods. RestartClickListener casts a value of this type to
     * MainActivity.RestartHandler to get a Context.
     */
    public interface RestartListener {

    }
}
