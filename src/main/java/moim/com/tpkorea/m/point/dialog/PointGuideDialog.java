/*
 * Shows a translucent full-screen dialog that explains one point item, filling a title, an icon
 * and a contents image from the AdArrow model and, for some point types, from the TSavePoint
 * record. The constructor stores both models and a Glide request manager. onCreate dims the
 * window, sets the layout, looks up the views, fills them and wires the confirm button. Images
 * load through Glide with their source cached on disk, and the confirm text closes the dialog.
 */
package moim.com.tpkorea.m.point.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.ad.model.AdArrow;
import moim.com.tpkorea.m.ad.model.TSavePoint;

public class PointGuideDialog extends Dialog
{
    private Context mContext;

    private TextView textTitle;
    private ImageView icon;
    private ImageView contents;
    private TextView confirm;

    /**
     * Model that drives the dialog's content; when it is null, setView changes nothing and the
     * layout's defaults stay visible.
     */
    private AdArrow data;
    /**
     * Point record read only in the non-ad branch, where it decides which source the icon comes
     * from.
     */
    private TSavePoint pointData;

    /**
     * Glide request manager bound to the constructor's context and shared by every image load in
     * this dialog.
     */
    private RequestManager manager;
    public PointGuideDialog(@NonNull Context context, TSavePoint data, AdArrow model)
    {
        // The translucent, no-title theme leaves the dimmed backdrop to the window parameters set
        // in onCreate.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;

        this.data = model;
        this.pointData = data;
        manager = Glide.with(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A new LayoutParams object becomes the window's attributes, so its defaults apply to
        // every field not set here; FLAG_DIM_BEHIND with dimAmount 0.7 darkens what lies behind on
        // the 0 to 1 scale.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        getWindow().setWindowAnimations(R.style.SlideAnimationStyle);

        setContentView(R.layout.dialog_point_guide);

        // Views must be found before setView and setListener run, because both write to the fields
        // that setResouces assigns.
        init();
        setResouces();
        setView();
        setListener();
    }

    private void init()
    {

    }

    private void setResouces()
    {
        textTitle = (TextView) findViewById(R.id.title);
        icon = (ImageView) findViewById(R.id.icon);
        contents = (ImageView) findViewById(R.id.img_contents);
        confirm = (TextView) findViewById(R.id.confirm);
    }

    private void setView()
    {
        if( data != null )
        {
            // Ad items use only the popup fields: the popup image goes into contents, the popup
            // icon into icon, and the popup title becomes the title text.
            if( data.isAd() )
            {
                manager.load(data.getPopupUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(contents);

                manager.load(data.getPopupIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);

                textTitle.setText(data.getPopupTitle());
            }

            else
            {
                // Without a point record no icon is loaded, but the title and contents steps below
                // still run.
                if( pointData != null )
                {
                    // The icon loads when the model has an icon URL, or for point type "22",
                    // which takes the image from the point record instead.
                    if( pointData.getPointtype().equalsIgnoreCase("22") || !TextUtils.isEmpty(data.getIconUrl()) )
                    {
                        if( pointData.getPointtype().equalsIgnoreCase("22") )
                        {
                            manager.load(pointData.getIcon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);
                        }
                        else
                        {
                            manager.load(data.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);
                        }
                    }
                }

                // An empty title or contents URL leaves the layout's existing text or image in
                // place rather than clearing it.
                if( !TextUtils.isEmpty(data.getTitle()) )
                {
                    textTitle.setText(data.getTitle());
                }

                if( !TextUtils.isEmpty(data.getContentsUrl()) )
                {
                    manager.load(data.getContentsUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(contents);
                }
            }
        }
    }

    private void setListener()
    {
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
