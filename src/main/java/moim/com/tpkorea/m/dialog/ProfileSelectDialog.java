/*
 * Shows a translucent dialog over a dimmed backdrop that offers four choices: camera, album,
 * avator and close. Each choice is wired to a click listener supplied by the caller. The
 * constructor stores the four listeners, and onCreate inflates the layout, looks up the four views
 * and attaches the listeners in that order. What each choice does, including closing the dialog,
 * is decided by those listeners.
 */
package moim.com.tpkorea.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import moim.com.tpkorea.m.R;

public class ProfileSelectDialog extends Dialog {


    public ProfileSelectDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public ProfileSelectDialog(Context context, View.OnClickListener camera, View.OnClickListener album, View.OnClickListener avator, View.OnClickListener close) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.camera = camera;
        this.album = album;
        this.avator = avator;
        this.close = close;
    }

    private View.OnClickListener camera;
    private View.OnClickListener album;
    private View.OnClickListener avator;
    private View.OnClickListener close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        lpWindow.dimAmount = 0.8f;

        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_image_profile_select);

        setResources();

        setListeners(camera, album, avator, close);
    }

    private void setResources() {
        // The camera target is a layout and album and avator are images; any view can take a click
        // listener, so only the close view is cast to Button.
        buttonCamera = findViewById(R.id.layout_camera);
        buttonAlbum = findViewById(R.id.image_album);
        buttonAvator = findViewById(R.id.image_avator);
        buttonClose = (Button) findViewById(R.id.button_close);
    }

    private void setListeners(View.OnClickListener camera, View.OnClickListener album, View.OnClickListener avator, View.OnClickListener close) {
        // All four listeners must be non-null; a single null one leaves every option without a
        // handler.
        if(camera != null && album != null && avator != null && close != null) {
            buttonCamera.setOnClickListener(camera);
            buttonAlbum.setOnClickListener(album);
            buttonAvator.setOnClickListener(avator);
            buttonClose.setOnClickListener(close);
        }
    }

    private View buttonCamera;
    private View buttonAlbum;
    private View buttonAvator;
    private Button buttonClose;
}
