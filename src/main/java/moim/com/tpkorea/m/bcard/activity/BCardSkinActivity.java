/*
 * Shows a business card drawn with a selectable skin, with a two-column grid of skin categories
 * below it. On creation it reads the card detail from the launching intent and asks BCardSkinTask
 * for the "user" skin type. Each successful callback clears the skin container and draws a
 * DrawUserSkinView for type "user" or a DrawSkinView for any other type. The first callback also
 * builds the category adapter and sizes the category area. Tapping a different category stores its
 * type and sends a new request, whose callback redraws the skin. The modify button forwards to
 * whichever view was drawn last, and the public isUpdate flag makes back press ask before leaving.
 */
package moim.com.tpkorea.m.bcard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.adapter.SkinCategoryAdapter;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.model.BCardSkin;
import moim.com.tpkorea.m.bcard.model.BCardSkinTitles;
import moim.com.tpkorea.m.bcard.task.BCardSkinTask;
import moim.com.tpkorea.m.bcard.viewFunction.DrawSkinView;
import moim.com.tpkorea.m.bcard.viewFunction.DrawUserSkinView;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;

public class BCardSkinActivity extends BaseActivity implements BCardSkinTask.BCardSkinTaskCallback {

    private final String TAG = "BCardSkinActivity";

    private TextView textTitle;

    private View btnBack;
    private TextView btnModify;

    private CustomRecyclerView recyclerView;
    private SkinCategoryAdapter adapter;

    private TextView textSkinTitle;

    private LinearLayout layoutSkin;

    /**
     * Becomes true once the category adapter exists, so later responses only refresh the adapter
     * instead of rebuilding it and resizing the category layout.
     */
    private boolean isCreate = false;

    private BCardDetail data;

    private ArrayList<BCardSkinTitles> titleList;

    /**
     * Type of the latest request; the callback reads it to choose the view class, so it must be
     * set before the matching request is sent.
     */
    private String currentType = "basic";

    /**
     * 0 means no skin has been drawn yet, and the modify click then does nothing.
     */
    private int currentView = 0; //1: card, 2: user

    private View layoutCategory;

    private DrawSkinView skinView;
    private DrawUserSkinView userSkinView;

    /**
     * When true, back press shows a confirmation dialog instead of leaving; it is public so code
     * outside this class can set it.
     */
    public boolean isUpdate = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc_skin);

        init();
        setResource();
        setView();
        setListener();
    }

    private void init() {
        Application application = (Application) getApplicationContext();
        application.sendScreenTracker(TAG);
        if(getIntent() != null) {
            // The "data" extra is required: setView and every skin request dereference it.
            data = (BCardDetail) getIntent().getSerializableExtra("data");
        }
    }

    private void setResource() {
        textTitle = (TextView) findViewById(R.id.textview_title);
        textSkinTitle = (TextView) findViewById(R.id.text_skin_title);
        btnBack = findViewById(R.id.button_back_linear);
        btnModify = (TextView) findViewById(R.id.btn_modify);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview);
        // The category height calculation in the callback assumes exactly these two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        layoutSkin = (LinearLayout) findViewById(R.id.layout_skin);
        layoutCategory = findViewById(R.id.layout_category);
    }

    private void setView() {
        btnModify.setVisibility(View.GONE);
        textTitle.setText(getString(R.string.sample_bcard));
        textSkinTitle.setText(getString(R.string.default_card));

        // Compares the trimmed card code, ignoring case, with the code stored in SharedData; a
        // card that does not match keeps the modify button hidden.
        if(!data.getBcardCode().trim().equalsIgnoreCase(new SharedData(this).getBcardCode())) {
            btnModify.setVisibility(View.GONE);
        }

        if(!data.getBcardCode().trim().equalsIgnoreCase(new SharedData(this).getBcardCode())) {
        }

        currentType = "user";

        // The response arrives in onBCardSkinTaskCallback, which draws the skin and, the first
        // time, the category grid.
        new BCardSkinTask(BCardSkinActivity.this).makeRequest(new WebService().BCARD_GET_SKIN(data.getSpecId(), data.getBcardCode(), currentType, new SharedData(this).getLanguage()));
    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BCardSkinActivity.this.onBackPressed();
            }
        });

        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the save to the view drawn by the latest successful response: 1 for
                // DrawSkinView, 2 for DrawUserSkinView.
                if(currentView > 0) {
                    if(currentView == 1) {
                        if(skinView != null) {
                            skinView.updateSkin();
                        }
                    }
                    else if(currentView == 2) {
                        if(userSkinView != null) {
                            userSkinView.updateSkin();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBCardSkinTaskCallback(BCardSkin skin, int result) {
        // Only a positive result with a non-null skin changes the screen; any other response
        // leaves the current skin and categories as they are.
        if(result > 0) {
            // skin 데이터 내려옴...
            if(skin != null) {
                // Old views and references are dropped first, so layoutSkin holds one skin and the
                // modify click cannot reach a view from an earlier response.
                if(layoutSkin.getChildCount() > 0) {
                    layoutSkin.removeAllViews();
                }

                if(skinView != null) {
                    skinView = null;
                }

                if(userSkinView != null) {
                    userSkinView = null;
                }

                data.getBcardCode().trim();

                // currentType was set by the category click before this request, so the drawn view
                // matches the category asked for.
                if (currentType.equalsIgnoreCase("user")){
                    userSkinView = new DrawUserSkinView(BCardSkinActivity.this, layoutSkin, data, skin.getImagesList());
                    userSkinView.onDraw();
                    currentView = 2;
                }
                else {
                    skinView = new DrawSkinView(BCardSkinActivity.this, layoutSkin, data, skin.getImagesList());
                    skinView.onDraw();
                    currentView = 1;
                }

                // The adapter receives this list only when it is first built; later responses just
                // notify it.
                titleList = skin.getTitleLIst();
                if(!isCreate) {
                    adapter = new SkinCategoryAdapter(BCardSkinActivity.this, titleList, currentType, new SkinCategoryAdapter.OnSkinTitleListItemClickListener() {
                        @Override
                        public void onItemClick(BCardSkinTitles item) {
                            // Items with an empty type are ignored, and tapping the category
                            // already selected (compared ignoring case) sends no request.
                            if(!TextUtils.isEmpty(item.getType())) {
                                if(!TextUtils.isEmpty(currentType)) {
                                    Log.d(TAG, "currentType ::::: " + currentType + " ::::: title type ::::: " + item.getType());
                                    if(!currentType.equalsIgnoreCase(item.getType())) {
                                        currentType = item.getType();
                                        if(adapter != null) {
                                            // setType updates the adapter's selected category
                                            // before the grid is redrawn.
                                            adapter.setType(currentType);
                                            adapter.notifyDataSetChanged();
                                        }
                                        textSkinTitle.setText(item.getName());
                                        new BCardSkinTask(BCardSkinActivity.this).makeRequest(new WebService().BCARD_GET_SKIN(data.getSpecId(), data.getBcardCode(), item.getType(), new SharedData(BCardSkinActivity.this).getLanguage()));
                                    }
                                }
                                else {
                                    // With no current type, any non-empty type is accepted and
                                    // requested the same way.
                                    currentType = item.getType();
                                    if(adapter != null) {
                                        adapter.setType(currentType);
                                        adapter.notifyDataSetChanged();
                                    }
                                    textSkinTitle.setText(item.getName());
                                    new BCardSkinTask(BCardSkinActivity.this).makeRequest(new WebService().BCARD_GET_SKIN(data.getSpecId(), data.getBcardCode(), item.getType(), new SharedData(BCardSkinActivity.this).getLanguage()));
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);

                    // two columns per row, so round the row count up
                    int height = getResources().getDimensionPixelSize(R.dimen.bc_category_item_height);
                    // Example: 5 titles give 5/2 = 2 and 5%2 = 1, so 3 rows and a height of 3 ×
                    // item height; 4 titles give exactly 2 rows.
                    int rowCount = skin.getTitleLIst().size()/2;
                    int yu = skin.getTitleLIst().size()%2;
                    if(yu > 0) {
                        rowCount = rowCount + 1;
                    }

                    Log.d(TAG, "height :::: " + height + "    row count ::::: " + rowCount);
                    // The cast requires layoutCategory to sit inside a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutCategory.getLayoutParams();
                    params.height = height * rowCount;

                    layoutCategory.setLayoutParams(params);
                    layoutCategory.postInvalidate();

                    isCreate = true;
                }
                else {
                    // Later responses only refresh the grid so the selected category shows.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else {
            // skin 데이터 못 가져 옴...
        }
    }
    @Override
    public void onBCardSkinTaskCallbackError(boolean isError) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is forwarded with a null intent, whatever the result code; other codes are
        // forwarded only when both the intent and the user skin view exist. resultCode is not
        // checked in either branch.
        if(requestCode == 100) {
            if(userSkinView != null) {
                userSkinView.onActivityResult(requestCode, null);
            }
        }
        else {
            if(data != null && userSkinView != null) {
                userSkinView.onActivityResult(requestCode, data);
            }
            else {
                Log.d(TAG, "data null");
            }
        }
    }

    @Override
    public void onBackPressed() {

        // With unsaved changes, OK finishes the activity without setting a result and Cancel stays
        // on the screen; otherwise RESULT_OK is set before the default back handling.
        if(isUpdate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BCardSkinActivity.this);
            builder.setMessage(getString(R.string.word_no_save));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BCardSkinActivity.this.finish();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * Public toggles for the modify button; nothing in this class calls them.
     */
    public void modifyShow() {
        btnModify.setVisibility(View.VISIBLE);
    }

    public void modifyHide() {
        btnModify.setVisibility(View.GONE);
    }
}
