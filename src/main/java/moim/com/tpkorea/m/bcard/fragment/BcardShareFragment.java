/*
 * Runs the card-sharing screen: a transfer toggle switches sharing on the server, and while it is
 * on, a location toggle sends the device coordinates and reveals a tappable panel. Tapping the
 * panel loads the server's card list for those coordinates, in pages of MAX rows, into a recycler
 * view. Tapping a listed card sends mBCardDetail to it after a confirm dialog. Each toggle flips
 * its boolean first, sends a BCardUpdateTask, and its callback either updates the images and
 * animations or flips the boolean back. Show, reload and clear decisions read the shared fields
 * isTransfer, isLocation, isLoadList, isRefresh, mList and adapter.
 */
package moim.com.tpkorea.m.bcard.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import moim.com.tpkorea.m.BaseActivity;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.PermissionChecker;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.bcard.adapter.BCardShareAdapter;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.bcard.task.BCardListTask;
import moim.com.tpkorea.m.bcard.task.BCardUpdateTask;
import moim.com.tpkorea.m.view.recyclerview.CustomRecyclerView;
import moim.com.tpkorea.m.view.recyclerview.OnLoadMoreListener;

public class BcardShareFragment extends Fragment implements BCardListTask.BCardListTaskCallback {

    /**
     * Serves both as the log tag and as the screen name passed to sendScreenTracker in init.
     */
    private final String TAG = "BcardShareFragment";

    /**
     * Leaves mActivity null; onAttach then takes it from the host context when that host is a
     * BaseActivity.
     */
    public BcardShareFragment() {
    }

    /**
     * mActivity is assigned by this constructor, or from the host activity in onAttach when the
     * system recreates the fragment; setView and the location button call mActivity.permissionChecker.
     */
    @SuppressLint("ValidFragment")
    public BcardShareFragment(BaseActivity pActivity){
        mActivity = pActivity;
    }

    public static BcardShareFragment newInstance(BaseActivity pActivity, BCardDetail data) {

        Bundle args = new Bundle();
        BcardShareFragment fragment = new BcardShareFragment (pActivity);
        fragment.setArguments(args);

        // The card goes into the same Bundle object already handed to setArguments, so init still
        // reads it back under the key mBCardDetail.
        args.putSerializable("mBCardDetail",data);

        return fragment;
    }

    private BaseActivity mActivity;

    private View view;

    private SharedData sharedData;

    // UI.
    private CustomRecyclerView recyclerView;
    private View imgEmpty;

    private View footerView;

    private ProgressBar progressBar;

    /**
     * Sharing state as the screen believes it; the click handler flips it before the server
     * answers, and shareCallBack flips it back when the request fails.
     */
    private boolean isTransfer = false;

    private ImageView btnTransfer;

    /**
     * Location-sharing state; it follows the same flip-then-confirm pattern through
     * locationCallBack, and the location button only changes it while isTransfer is true.
     */
    private boolean isLocation = false;

    /**
     * Rows currently listed; every reload clears it, and the list callback checks whether it is
     * empty to choose between keeping the list and showing the empty view.
     */
    private ArrayList<BCardDetail> mList = new ArrayList<BCardDetail>();

    private ImageView btnLocation;

    private int delPosition;
    /**
     * Card read from the arguments; it is the sender in share-send requests, and while it is null,
     * taps on list rows do nothing.
     */
    private BCardDetail mBCardDetail;
    // adapter
    private BCardShareAdapter adapter;

    private Context mContext;
    // 한번에 로딩되는 최대 로우 개수.
    private final int MAX = 20;

    /**
     * Panel that reloads the list from offset 0 when tapped; it slides in when location turns on
     * and slides out when location or transfer turns off.
     */
    private View layoutLoad;

    // current location.
    private LocationManager manager = null;


    /**
     * Set when the user taps layoutLoad, so onResume repeats the reload; setView and the end of
     * the slide-out animation clear it.
     */
    private boolean isLoadList = false;

    private TextView textRefresh;

    // Location
    private double latitude;
    private double longitude;

    /**
     * Coordinates as strings, null until getCurrentLocation or the listener sets them; list and
     * location requests pass them unchanged.
     */
    private String mLat;
    private String mLon;
    // transfer
    private int transferFlag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
        // Only fills mActivity when the constructor did not, so an activity passed to newInstance
        // is kept.
        if (mActivity == null && context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bcard_share, container, false);

        // Order matters: init needs mContext and the arguments, setResource finds the views, and
        // setView and setListener use those views.
        init();

        setResource();

        setView();

        setListener();
        return view;
    }

    private void init() {
        ((Application)mContext.getApplicationContext()).sendScreenTracker(TAG);

        // Assumes the fragment was created with arguments, as newInstance does; if getArguments()
        // returned null this line would throw.
        mBCardDetail = (BCardDetail) getArguments().getSerializable("mBCardDetail");

        sharedData = new SharedData(mContext);
    }

    private void setResource() {
        btnTransfer = (ImageView)view.findViewById(R.id.btn_transfer);
        btnLocation = (ImageView)view.findViewById(R.id.btn_share_location);

        recyclerView = (CustomRecyclerView)view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager (new LinearLayoutManager (mContext));

        imgEmpty = view.findViewById(R.id.empty);
        progressBar = (ProgressBar)view.findViewById(R.id.progressbar);

        layoutLoad = view.findViewById(R.id.layout_load);
        textRefresh = (TextView)view.findViewById(R.id.text_refresh);


        LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = mInflater.inflate(R.layout.footer_loading_more, null, false);


        // Html.fromHtml renders any markup inside the string resource as styled text.
        textRefresh.setText(Html.fromHtml(getString(R.string.error7)));
    }

    /**
     * Redraws both toggles from the fields, which survive a view rebuild within the same instance;
     * if location was on but the permission is now missing, location state is reset to off.
     */
    private void setView() {
        if(isTransfer){
            btnTransfer.setImageResource(R.drawable.img_bc_toggle_on);

            if(isLocation){

                if (mActivity.permissionChecker.isGrantedLocationPermission()) {
                    btnLocation.setImageResource(R.drawable.img_bc_toggle_on);
                    layoutLoad.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }else {
                    isLocation = false;
                    btnLocation.setImageResource(R.drawable.img_bc_toggle_off);
                    layoutLoad.setVisibility(View.GONE);
                    isLoadList = false;
                    progressBar.setVisibility(View.GONE);
                    imgEmpty.setVisibility(View.GONE);
                }

            }
            else{
                btnLocation.setImageResource(R.drawable.img_bc_toggle_off);

                layoutLoad.setVisibility(View.GONE);

                isLoadList = false;

                progressBar.setVisibility(View.GONE);
                imgEmpty.setVisibility(View.GONE);
            }
        }
        else{
            btnTransfer.setImageResource(R.drawable.img_bc_toggle_off);
            btnLocation.setImageResource(R.drawable.img_bc_toggle_off);
            imgEmpty.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layoutLoad.setVisibility(View.GONE);
            isLoadList = false;
        }
    }


    private void setListener() {

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isTransfer){
                    isTransfer = false;
                }
                else{
                    isTransfer = true;
                }
                // The server receives 1 for on and 0 for off; the toggle image is only redrawn in
                // shareCallBack, after the reply.
                transferFlag = (isTransfer) ? 1 : 0;
                new BCardUpdateTask(mContext, shareCallBack).makeRequest(new WebService().BCARD_SHARE_ON(sharedData.getSpecID(), sharedData.getBcardCode(), transferFlag));
            }
        });

        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Everything below runs only after permission is granted; a denial does nothing.
                mActivity.permissionChecker.checkLocationPermission(new PermissionChecker.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        // While transfer is off, a tap on the location toggle changes nothing.
                        if(isTransfer){
                            if(isLocation){
                                isLocation = false;
                                // Turning off sends flag 0 with the last known coordinates and
                                // sets isLocation first, so a failure in locationCallBack can flip
                                // it back to true.
                                new BCardUpdateTask(mContext, locationCallBack).makeRequest(new WebService().BCARD_LOCATION_ON(sharedData.getSpecID(), sharedData.getBcardCode(), mLon, mLat, 0));
                            } else {
                                // checkPermission returns true when fine location is denied, so
                                // only the granted case starts a location fetch.
                                if (!checkPermission()) {
                                    isLocation = true;
                                    getCurrentLocation();
                                } else {
                                    isLocation = false;
                                }
                            }
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // A count that is a multiple of MAX means the last page was full. For example, 20
                // rows gives 20 % 20 == 0 and requests offset 20, while 33 rows gives 13 and sends
                // nothing.
                if(itemsCount % MAX == 0){
                    // Marks the reply as a following page so the callback appends instead of
                    // rebuilding.
                    isRefresh = false;
                    new BCardListTask(mContext, BcardShareFragment.this).makeRequest(new WebService().BCARD_SHARE_LIST(sharedData.getBcardCode(), mLon, mLat, itemsCount));
                }
            }
        });

        layoutLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                imgEmpty.setVisibility(View.GONE);

                isLoadList = true;

                // Clearing the rows and dropping the adapter makes the callback build a fresh
                // adapter for offset 0.
                if(mList != null && mList.size() > 0){
                    mList.clear();
                }

                if(adapter !=null && adapter.getItemCount() > 0){
                    adapter = null;
                }

                isRefresh = true;

                // The request goes out 1000 ms after the tap, with the progress bar already
                // visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new BCardListTask(mContext, BcardShareFragment.this).makeRequest(new WebService().BCARD_SHARE_LIST(sharedData.getBcardCode(), mLon, mLat, 0));
                    }
                }, 1000);

            }
        });

    }


    /**
     * Sends flag 1 only when the network is connected, GPS is enabled, both providers are on and a
     * last known network location exists; otherwise it shows a dialog or stops without a request.
     */
    private void getCurrentLocation() throws SecurityException {

        Network network = new Network(mContext);

        if (network.isConnected()) {

            manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (statusOfGPS) {

                boolean isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // When GPS is on but the network provider is off, neither branch runs, so there is
                // no request and no dialog.
                if (isGPSEnabled && isNetworkEnabled) {
                    if (manager != null) {
                        // Removing any earlier listener first keeps at most one listener
                        // registered with the manager.
                        removeLocationUpdates();
                        locationListener = new MyLocationListener();
                        // MIN_TIME_BW_UPDATES is 60,000,000 ms, which is 1000 minutes, and the
                        // minimum distance is 0, so both providers report rarely and regardless of
                        // distance.
                        manager.requestLocationUpdates( LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, 0, locationListener);
                        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, 0, locationListener);

                        // Uses the network provider's cached fix right away; later fixes from the
                        // listener only update mLat and mLon and send nothing.
                        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            mLat = String.valueOf(location.getLatitude());
                            mLon = String.valueOf(location.getLongitude());

                            Log.d(TAG, "longitude(xcode) :::: " + mLon + "\n" + "latitude(ycode) ::::::: " + mLat);

                            {
                                // location request.
                                new BCardUpdateTask(mContext, locationCallBack).makeRequest(new WebService().BCARD_LOCATION_ON(sharedData.getSpecID(), sharedData.getBcardCode(), mLon, mLat, 1));
                            }
                        }
                    }
                }

            }

            else {

                // Shown when GPS is off; the positive button opens the system location-source
                // settings.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.error8));
                builder.setPositiveButton(getString(R.string.error10),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                callGPSSettingIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                startActivity(callGPSSettingIntent);
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }

        }
        else{
            // Shown when the device has no connection; it only offers to dismiss.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setMessage(getString(R.string.error9));

            builder.setPositiveButton(getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onBCardListTaskCallback(ArrayList<BCardDetail> pDataList, int success) {
        progressBar.setVisibility(View.GONE);
        // A reply counts as data only when success is positive and the list is non-empty;
        // otherwise the else branch decides what to show.
        if(success > 0 && pDataList != null && pDataList.size() > 0){
            // A reload from the panel discards the old rows and adapter so the fresh page replaces
            // them.
            if(isRefresh){
                if(mList != null && mList.size() > 0){
                    mList.clear();
                }
                if(adapter != null &&  adapter.getItemCount() > 0){
                    adapter = null;
                }
            }
            // An existing adapter means this is a later page, so its rows are appended; otherwise
            // a fresh adapter is built from pDataList. mList tracks the rows in both paths.
            if(adapter != null){
                for(int i=0;pDataList.size() > i; i++){
                    mList.add(pDataList.get(i));
                    // Each new row is inserted at getItemCount() - 1, one before the adapter's
                    // current last position.
                    adapter.insert(pDataList.get(i), adapter.getItemCount() -1);
                }

                recyclerView.setVisibility(View.VISIBLE);
                imgEmpty.setVisibility(View.GONE);
            }
            else{
                mList.addAll(pDataList);
                adapter = new BCardShareAdapter(mContext, pDataList, new BCardShareAdapter.OnBcardListItemClickListener() {
                    @Override
                    public void onLayoutClick(final BCardDetail pData, final int pPosition) {
                        // Without a card of its own to send, tapping a row shows no dialog.
                        if(mBCardDetail != null) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(pData.getBName() + getString(R.string.word_do_you_transper));
                            builder.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Remembers which row was tapped before the send
                                            // request goes out.
                                            delPosition = pPosition;
                                            // The sender is mBCardDetail's spec id and card code,
                                            // and the receiver is the tapped row's.
                                            new BCardUpdateTask(mContext, mCallBack).makeRequest(new WebService().BCARD_SHARE_SEND(mBCardDetail.getSpecId(), mBCardDetail.getBcardCode(), pData.getSpecId(), pData.getBcardCode()));

                                        }
                                    });

                            builder.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });


                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }

                });
                recyclerView.setAdapter(adapter);

                // The first page decides whether paging continues: 20 rows re-enables load-more,
                // while 7 rows disables it.
                if(pDataList.size() % MAX == 0){
                    recyclerView.reenableLoadmore();
                }
                else{
                    recyclerView.disableLoadmore();
                }

                recyclerView.setVisibility(View.VISIBLE);
                imgEmpty.setVisibility(View.GONE);
            }
        }
        else{
            // An empty or failed page after listed rows only stops load-more and keeps the list
            // on screen; with nothing listed, the empty view replaces the list.
            if(mList != null && mList.size() > 0){
                recyclerView.disableLoadmore();
            }
            else {
                recyclerView.setVisibility(View.GONE);
                imgEmpty.setVisibility(View.VISIBLE);
            }
            Log.d(TAG, "no mBCardDetail");
        }
    }

    @Override
    public void onBCardListTaskCallbackError(boolean error) {
        progressBar.setVisibility(View.GONE);
        imgEmpty.setVisibility(View.VISIBLE);
    }


    /**
     * True for a panel-triggered reload, false for a load-more page; the list callback reads it to
     * choose between replacing and appending.
     */
    private boolean isRefresh = false;

    @Override
    public void onResume() {
        super.onResume();

        // After a panel reload has run, each resume clears the list and requests offset 0 again
        // after 1000 ms.
        if(isLoadList){
            progressBar.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.GONE);

            if(mList != null && mList.size() > 0){
                mList.clear();
            }

            if(adapter !=null && adapter.getItemCount() > 0){
                adapter = null;
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new BCardListTask(mContext, BcardShareFragment.this).makeRequest(new WebService().BCARD_SHARE_LIST(sharedData.getBcardCode(), mLon, mLat, 0));
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the location listener so the manager no longer delivers fixes to this
        // fragment.
        removeLocationUpdates();
    }

    /**
     * Shows a dialog whose positive button opens this app's details page in system settings, built
     * from the package name.
     */
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage(mContext.getString(R.string.permission_deny));

        builder.setPositiveButton(mContext.getString(R.string.permission1),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                        mContext.startActivity(intent);
                    }
                });

        builder.setNegativeButton(mContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    //위치권한 체크 (거부 상태면 true)
    private boolean checkPermission() {
        // Only ACCESS_FINE_LOCATION is checked.
        boolean permissionFail = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED;
        return permissionFail;
    }

    /**
     * Does nothing when no listener is registered; nulling the listener makes repeated calls
     * no-ops.
     */
    private void removeLocationUpdates() {
        if (manager != null && locationListener != null) {
            manager.removeUpdates(locationListener);
            locationListener = null;
        }
    }



    // *******************************************************************************************
    // Callback part.
    // *******************************************************************************************
    private BCardUpdateTask.BCardUpdateTaskCallback shareCallBack = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            // Success confirms the state already set by the click handler; only the redraw is
            // left.
            if(success > 0){
                if(isTransfer){
                    btnTransfer.setImageResource(R.drawable.img_bc_toggle_on);
                    imgEmpty.setVisibility(View.GONE);
                }
                else{
                    btnTransfer.setImageResource(R.drawable.img_bc_toggle_off);
                    // Turning transfer off also clears location state and updates locally, hides
                    // the list and slides the panel out.
                    isLocation = false;
                    removeLocationUpdates();
                    btnLocation.setImageResource(R.drawable.img_bc_toggle_off);
                    imgEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    // The reverse slide's listener hides the panel and clears isLoadList when the
                    // animation ends.
                    Animation animSlide = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top_reverse);
                    animSlide.setAnimationListener(slideTopReverseListener);
                    layoutLoad.startAnimation(animSlide);
                    if(mList != null && mList.size() > 0){
                        mList.clear();
                    }
                    if(adapter != null && adapter.getItemCount() > 0){
                        adapter = null;
                    }
                }
            }
            else{
                // Failure undoes the optimistic flip, so isTransfer matches the server again.
                isTransfer = (isTransfer) ? false : true;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setMessage(getString(R.string.error11));

                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean error) {
            // A task error is handled the same as a reply with success 0.
            onBCardUpdateTaskCallback(0);
        }
    };

    /**
     * Handles replies to both flag-1 and flag-0 location requests; isLocation, set before the
     * request, says which one it was.
     */
    private BCardUpdateTask.BCardUpdateTaskCallback locationCallBack = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            if(success > 0){
                // On success the panel becomes visible and slides in, inviting a list load.
                if(isLocation){
                    btnLocation.setImageResource(R.drawable.img_bc_toggle_on);
                    progressBar.setVisibility(View.GONE);
                    imgEmpty.setVisibility(View.GONE);
                    Animation animSlide = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
                    layoutLoad.setVisibility(View.VISIBLE);
                    layoutLoad.startAnimation(animSlide);
                }
                else{
                    btnLocation.setImageResource(R.drawable.img_bc_toggle_off);
                    // Turning off stops updates, slides the panel out and drops the listed rows
                    // and adapter.
                    removeLocationUpdates();
                    progressBar.setVisibility(View.GONE);
                    Animation animSlide = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top_reverse);
                    animSlide.setAnimationListener(slideTopReverseListener);
                    layoutLoad.startAnimation(animSlide);
                    imgEmpty.setVisibility(View.GONE);
                    if(mList != null && mList.size() > 0){
                        mList.clear();
                    }
                    if(adapter != null && adapter.getItemCount() > 0){
                        adapter = null;
                    }
                }
            }
            else{
                // Failure restores isLocation to its value before the tap.
                isLocation = (isLocation) ? false : true;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setMessage(getString(R.string.error12));

                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean error) {
            // A task error is handled the same as a reply with success 0.
            onBCardUpdateTaskCallback(0);
        }
    };

    /**
     * Handles the share-send reply triggered from a row's confirm dialog.
     */
    private BCardUpdateTask.BCardUpdateTaskCallback mCallBack = new BCardUpdateTask.BCardUpdateTaskCallback() {
        @Override
        public void onBCardUpdateTaskCallback(int success) {
            // Exactly 1 means the card was sent.
            if(success == 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word_bcard_transper_ok));
                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // Dismissing reloads the list through the panel's click handler,
                                // starting again from offset 0.
                                layoutLoad.callOnClick();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
            else if(success > 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word_bcard_exist));
                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
            else{
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(getString(R.string.word_transper_bcard_fail));
                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Zero, negative values and task errors all end here, and
                                // confirming closes the host activity.
                                getActivity().finish();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onBCardUpdateTaskCallbackError(boolean error) {
            onBCardUpdateTaskCallback(0);
        }
    };
    // *******************************************************************************************
    // location
    // *******************************************************************************************
    private static final long MIN_TIME_BW_UPDATES = 60000000L;
    /**
     * Null whenever no listener is registered; removeLocationUpdates and getCurrentLocation keep
     * it in step with the manager.
     */
    private MyLocationListener locationListener;

    /**
     * Only position changes matter; the provider and status callbacks are left empty.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            // Overwrites the shared coordinate strings that later list requests and the flag-0
            // location request send.
            mLon = String.valueOf(loc.getLongitude());
            mLat = String.valueOf(loc.getLatitude());

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {}

        @Override
        public void onProviderEnabled(String s) {}

        @Override
        public void onProviderDisabled(String s) {}
    };


    // *******************************************************************************************
    // ETC part.
    // *******************************************************************************************
    private Animation.AnimationListener slideTopReverseListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Makes the panel visible while it slides out, even if it was hidden before.
            layoutLoad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the panel at the end of the slide and clears isLoadList so onResume no longer
            // reloads.
            layoutLoad.setVisibility(View.GONE);
            isLoadList = false;
        }
    };

}
