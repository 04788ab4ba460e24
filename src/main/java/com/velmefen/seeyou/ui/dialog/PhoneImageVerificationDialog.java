/*
 * Shows a Base64 image next to a field where the user types the characters seen in it, keeping the
 * phone number the check belongs to. The constructor builds the views and then decodes the image;
 * updateImage swaps in a new image and phone. OK and the refresh text first check the network, and
 * OK also needs non-empty input; only after that is onDialogClickListener called. The caller then
 * reads getInputCode and getPhone and can call resetCodeInput after a wrong code. The cancel
 * button dismisses and calls onCancel, and back or outside taps reach onCancel through the cancel
 * listener.
 */
package com.velmefen.seeyou.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 图形验证弹窗
 *
 */
public class PhoneImageVerificationDialog extends Dialog implements View.OnClickListener {
    /**
     * Used for string lookups, the application context for toasts and the display width.
     */
    protected Activity activity;
    private Button btnCancle;
    private Button btnOK;
    /**
     * 界面
     */
    protected View rootView;
    protected String textSlotOne;
    protected String textSlotTwo;
    /**
     * 点击回调
     */
    protected onDialogClickListener clickListener;
    private LinearLayout dialogLayout;
    private ImageView imageView;
    private EditText codeInput;
    private String imageData;
    private TextView refreshText;
    private String phone;
    private TextView hintText;

    public PhoneImageVerificationDialog(Activity activity, String imageData, String phone) {
        super(activity);
        this.activity = activity;
        this.phone = phone;
        this.imageData = imageData;
        // Must run before decodeImage, which writes into imageView.
        initView();
        decodeImage();
    }

    private void decodeImage() {
        try {
            // Bad Base64 throws and is only printed; bytes that are not an image make
            // decodeByteArray return null, which clears the view.
            byte[] baseByte = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap drawBitmap = BitmapFactory.decodeByteArray(baseByte, 0, baseByte.length);
            imageView.setImageBitmap(drawBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismiss exceptions are printed instead of thrown.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets skin backgrounds and text colours; any failure is printed so the dialog still appears.
     */
    protected void applySkin() {
        try {
            SkinManager.getInstance().setDrawable(dialogLayout, R.drawable.fillet_bg_selector);
            SkinManager.getInstance().setDrawable(codeInput, R.drawable.editext_bg_selector);
            SkinManager.getInstance().setDrawable(btnCancle, R.drawable.btn_transparent_reb_selector);
            SkinManager.getInstance().setDrawable(btnOK, R.drawable.btn_red_selector);
            btnCancle.setTextColor(SkinManager.getInstance().getColorStateList(R.color.btn_red_to_white_color_selector));
            SkinManager.getInstance().setTextColor(btnOK, R.color.white_a);
            SkinManager.getInstance().setTextColor(refreshText, R.color.black_at);
            SkinManager.getInstance().setTextColor(hintText, R.color.black_at);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPhone() {
        return phone;
    }

    public String getInputCode() {
        return codeInput.getText().toString();
    }

    protected void initView() {
        // Must be called before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_phone_image_verification);
        rootView = findViewById(R.id.rootView);
        // Alpha 00 makes this background fully transparent, so only the inner layout's skin
        // drawable shows.
        rootView.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        imageView = (ImageView) findViewById(R.id.iv_phone_image);
        refreshText = (TextView) findViewById(R.id.tv_update);
        codeInput = (EditText) findViewById(R.id.et_phone_code);
        hintText = (TextView) findViewById(R.id.tv_phone_hint);
        btnCancle = (Button) findViewById(R.id.btnCancle);
        btnOK = (Button) findViewById(R.id.btnOK);

        btnCancle.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        // Fires on back or outside touch; the cancel button uses dismiss instead, so this listener
        // does not fire for it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (clickListener != null)
                    clickListener.onCancel();
            }
        });
        applySkin();
        Window mWindow = getWindow();
        android.view.WindowManager.LayoutParams lp = mWindow
                .getAttributes();
        int width = DeviceUtils.getDisplayWidth(activity.getApplicationContext());
        // Sets the window width to the screen width minus 50 dp.
        lp.width = width - DeviceUtils.dpToPxScaled(activity.getApplicationContext(), 50f);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
    }

    /**
     * Clears the field and shows a red hint asking for the right characters.
     */
    public void resetCodeInput() {
        codeInput.setText("");
        hintText.setText("请输入正确字符");
        SkinManager.getInstance().setTextColor(hintText, R.color.red_b);
    }

    /**
     * Each text setter returns this for chaining and needs the views built in the constructor.
     */
    public PhoneImageVerificationDialog setCancelTextRes(int cancelRes) {
        btnCancle.setText(activity.getString(cancelRes));
        return this;
    }

    public PhoneImageVerificationDialog setCancelText(String cancelRes) {
        btnCancle.setText(cancelRes);
        return this;
    }

    public PhoneImageVerificationDialog setOkTextRes(int cancelRes) {
        btnOK.setText(activity.getString(cancelRes));
        return this;
    }

    public PhoneImageVerificationDialog setOkText(String cancelRes) {
        btnOK.setText(cancelRes);
        return this;
    }

    public PhoneImageVerificationDialog setOnDialogClickListener(
            onDialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void updateImage(String imageData, String phone) {
        this.phone = phone;
        this.imageData = imageData;
        if (imageView != null) {
            decodeImage();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnOK) {
            // Checks the network before the input, so offline the empty-input toast never shows.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(activity.getApplicationContext(), "咦？网络不见了，请检查网络连接");
                return;
            }
            if (StringUtils.isNull(codeInput.getText().toString())) {
                ToastUtils.showToast(activity.getApplicationContext(), "请输入图中字符获取验证码");
                return;
            }
            // OK does not dismiss; the listener decides whether to close.
            if (clickListener != null)
                clickListener.onOk();
        } else if (viewId == R.id.btnCancle) {
            // Dismisses first, then reports onCancel once, since dismiss does not trigger the
            // OnCancelListener.
            dismissSafely();
            if (clickListener != null)
                clickListener.onCancel();
        } else if (viewId == R.id.tv_update) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(activity.getApplicationContext(), "咦？网络不见了，请检查网络连接");
                return;
            }
            if (clickListener != null)
                clickListener.onRefresh();
        }
    }

    @Override
    public void show() {
        try {
            // Exceptions from showing are printed and the dialog stays hidden.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface onDialogClickListener {
        void onRefresh();

        void onCancel();

        void onOk();
    }

}
