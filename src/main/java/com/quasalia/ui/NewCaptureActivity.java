/*
 * Runs a camera barcode scanner screen: the surface callbacks open the camera, start a portrait
 * preview with a repeating autofocus loop, and release the camera again. A preview frame goes to a
 * fresh DecodeTask only while the previous task is idle. The task scans the frame with ZBar off
 * the UI thread, then on the UI thread either resumes scanning after an empty result, or beeps,
 * vibrates and closes the screen. Results starting with http open one of two result activities,
 * chosen by isRebateUrl; anything else shows a toast. The audio and vibrator services are fetched
 * through AspectJ join points that preClinit prepares.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.ImageUtil;
import com.quasalia.view.FinderView;
import com.talvotix.utils.ToastUtil;
import com.oblatia.app.aspectj.AspectjUtil;
import com.dalvatia.SaoMiaoResultActivity;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewCaptureActivity extends AbsFragmentActivity implements SurfaceHolder.Callback {

    private FinderView finder_view;
    private SurfaceView surface_view;

    private SurfaceHolder mHolder;
    private Camera mCamera;

    private Handler autoFocusHandler;
    private ImageScanner scanner;
    private DecodeTask asyncDecode;

    //============ begin: sound & vibrator
    private boolean playBeep;
    /**
     * Volume scale from 0 to 1, applied to both channels of the beep.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private MediaPlayer mediaPlayer;

    static {
        preClinit();
        // Loads the native iconv library during class initialization, before init builds the
        // ImageScanner.
        System.loadLibrary("iconv");
    }

    private void init() {
        surface_view = (SurfaceView) this.findViewById(R.id.surface_view);
        finder_view = (FinderView) this.findViewById(R.id.finder_view);

        mHolder = surface_view.getHolder();
        // Legacy push-buffer type; newer platform levels ignore this setting and choose the type
        // themselves.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHolder.addCallback(NewCaptureActivity.this);

        // 初始化
        scanner = new ImageScanner();
        // Density 3 on both axes makes the scanner sample every third row and column, which speeds
        // up decoding but can miss very small codes.
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        scanner.setConfig(0, Config.X_DENSITY, 3);

        autoFocusHandler = new Handler();
        // A task that has not been executed reports idle, so the first preview frame can start a
        // decode.
        asyncDecode = new DecodeTask();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_capture);
    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        init();

        playBeep = true;
        AudioManager audioService = (AudioManager) AspectjUtil.aspectOf().location(new NewCaptureGetSystemServiceClosure(new Object[]{this, this, Context.AUDIO_SERVICE, Factory.makeJP(audioJoinPoint, this, this, Context.AUDIO_SERVICE)}).linkClosureAndJoinPoint(4112));
        // A silent or vibrate ringer mode turns the beep off, and initBeepSound then creates no
        // player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        // Vibration is allowed once; playBeepSoundAndVibrate clears this flag the first time it
        // vibrates.
        vibrate = true;
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mHolder.getSurface() == null) {
            return;
        }

        try {
            // If Camera.open failed in surfaceCreated, mCamera is null and this call throws, so
            // the catch shows the camera-permission toast and closes the screen instead of leaving
            // a blank preview.
            mCamera.stopPreview();
        } catch (Exception e) {
            ToastUtil.getInstance(this).showShort("照相机权限被禁止，请手动开启");
            mCamera = null;
            finish();
            return;
        }

        try {
            // Rotates the preview 90 degrees for portrait display; the bytes passed to
            // previewCallback keep the sensor's landscape layout, which is why width and height
            // are swapped later.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
            // Starts the focus loop: each completion callback schedules the next autoFocus one
            // second later.
            mCamera.autoFocus(autoFocusCallback);
        } catch (Exception e) {

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera; on failure mCamera stays null, and
            // surfaceChanged detects that.
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            // The callback is removed before stopping, so no frame is delivered for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames that arrive while a decode is running are dropped, so at most one DecodeTask
            // runs at a time.
            if (asyncDecode.isIdle() && camera != null) {
                Camera.Size size = camera.getParameters().getPreviewSize();

                // Y800 treats the data as 8-bit grey; the first width*height bytes of the default
                // NV21 preview buffer are the luminance plane, which is all the scanner reads.
                Image barcode = new Image(size.width, size.height, "Y800");
                // 高和宽顺序是反的
                Rect cropRect = finder_view.getScanImageRect(size.height, size.width);
                // Limits scanning to the part of the image under the finder frame, so codes
                // outside the frame are ignored.
                barcode.setCrop(cropRect.top, cropRect.left, cropRect.bottom, cropRect.right);
                barcode.setData(data);

                // 执行异步解码程序
                asyncDecode = new DecodeTask();
                // An AsyncTask can run only once, so each accepted frame gets a new task; its
                // onPreExecute marks it busy before the next frame is checked.
                asyncDecode.execute(barcode);
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        public void onAutoFocus(boolean success, Camera camera) {
            // The runnable re-arms focus one second later whether or not focusing succeeded.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // After surfaceDestroyed sets mCamera to null, the focus loop stops here.
            if (mCamera != null && autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    };

    /**
     * Scans one Image in the background and acts on the text on the UI thread; idle tells
     * previewCallback whether another frame may be submitted.
     */
    private class DecodeTask extends AsyncTask<Image, Void, Void> {
        private boolean idle = true;
        private String decodeResult = "";

        @Override
        protected void onPreExecute() {
            // Cleared on the UI thread inside execute(), before the next preview frame is checked.
            idle = false;
        }

        @Override
        protected Void doInBackground(Image... images) {
            // Already cleared in onPreExecute and set back only in onPostExecute on the UI thread.
            idle = false;
            int result;
            StringBuilder sb = new StringBuilder();
            Image barcode = images[0];
            // Returns the number of symbols found; zero leaves the result empty.
            result = scanner.scanImage(barcode);

            if (result != 0) {
                SymbolSet syms = scanner.getResults();
                // Every branch appends the same text plus a newline, so the symbol type does not
                // change the result; two codes in one frame give two lines, each ending in a
                // newline.
                for (Symbol sym : syms) {
                    switch (sym.getType()) {
                        case Symbol.NONE:
                            sb.append(sym.getData() + "\n");
                            break;
                        case Symbol.ISBN10:
                            sb.append(sym.getData() + "\n");
                            break;
                        case Symbol.ISBN13:
                            sb.append(sym.getData() + "\n");
                            break;
                        case Symbol.CODABAR:
                            sb.append(sym.getData() + "\n");
                            break;
                        case Symbol.QRCODE:
                            // 处理得到的数据
                            sb.append(sym.getData() + "\n");
                            break;
                        case Symbol.CODE128:
                            sb.append(sym.getData() + "\n");
                            break;
                        default:
                            sb.append(sym.getData() + "\n");
                            break;
                    }
                }
            }
            decodeResult = sb.toString();
            return null;
        }

        public boolean isIdle() {
            return idle;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // An empty result turns scanning back on by setting idle. Every other outcome finishes
            // the activity and leaves idle false, so no further frame is decoded.
            if (decodeResult == null || "".equals(decodeResult)) {
                idle = true;
                return;
            }

            // 获取返回结果
            playBeepSoundAndVibrate();
            // Matches both http and https; the trailing newline is still present in the extra
            // handed to the next screen.
            if (decodeResult.startsWith("http")) {
                if (isRebateUrl(decodeResult)) {
                    Intent intent = new Intent(NewCaptureActivity.this, SaoMiaoResultActivity.class);
                    intent.putExtra("mSaomiaoResult", decodeResult);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(NewCaptureActivity.this, ErweimaResultActivity.class);
                    intent.putExtra("result", decodeResult);
                    startActivity(intent);
                    finish();
                }
            } else {
                ToastUtil.getInstance(NewCaptureActivity.this).show("只支持网址扫描", Toast.LENGTH_SHORT);
                finish();
            }
        }
    }

    private static boolean isRebateUrl(String url) {
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            return scheme != null && host != null
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host.toLowerCase(Locale.ROOT).endsWith(".rebate.example");
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Initialize the view of the title bar, title text and back button
     */
    private void initilizeTopBar() {
        //	设置标题以及标题样式
        TextView mTopBarBack = (TextView) findViewById(R.id.mTopBarBack);
        // The back icon is drawn at its intrinsic size on the left; the listener finishes this
        // activity on click.
        mTopBarBack.setCompoundDrawables(ImageUtil.getDrawableWithIntrinsicBounds(this, R.drawable.btn_topbar_white_back), null, null, null);
        mTopBarBack.setOnClickListener(new BackClickListener(NewCaptureActivity.this));
        TextView mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarText.setText("扫描二维码");
    }


    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            vibrate = false;
            // The vibrator lookup goes through the aspect, using vibratorJoinPoint prepared in
            // preClinit.
            Vibrator vibrator = (Vibrator) AspectjUtil.aspectOf().location(new NewCaptureVibratorServiceClosure(new Object[]{this, this, Context.VIBRATOR_SERVICE, Factory.makeJP(vibratorJoinPoint, this, this, Context.VIBRATOR_SERVICE)}).linkClosureAndJoinPoint(4112));
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
    /**
     * These two fields have no initializer because static initializers run in text order: an
     * explicit value here would overwrite what preClinit stored from the earlier static block.
     */
    private static JoinPoint.StaticPart audioJoinPoint;
    private static JoinPoint.StaticPart vibratorJoinPoint;

    private static void preClinit() {
        Factory factory = new Factory("NewCaptureActivity.java", NewCaptureActivity.class);
        audioJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.quasalia.ui.NewCaptureActivity", "java.lang.String", "name", "", "java.lang.Object"), 74);
        vibratorJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.quasalia.ui.NewCaptureActivity", "java.lang.String", "name", "", "java.lang.Object"), 340);
    }

    /**
     * Both helpers return target.getSystemService(name) and ignore their other arguments.
     */
    static final Object getSystemServiceFirst(NewCaptureActivity newCaptureActivity, NewCaptureActivity target, String name, JoinPoint joinPoint) {
        return target.getSystemService(name);
    }

    static final Object getSystemServiceSecond(NewCaptureActivity newCaptureActivity, NewCaptureActivity target, String name, JoinPoint joinPoint) {
        return target.getSystemService(name);
    }

    /**
     * load sounds
     */
    private void initBeepSound() {
        // Creates the player only once, and only when the beep is enabled.
        if (playBeep && mediaPlayer == null) {
            // While this screen is in front, the hardware volume keys adjust the music stream,
            // which is the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once the data source has been set from it.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepSoundAndVibrate skips the sound.
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds so the next start() plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };
}
