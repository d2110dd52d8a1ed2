/*
 * Shows a popup window over other apps for the number in the "call_number" extra and lets the user
 * mark that number safe. onStartCommand checks the overlay permission and the intent, removes any
 * popup still shown, then builds the window (init), finds its views (setResource), formats the
 * number (setView) and wires the listeners before it posts the addView. isAttach records whether
 * rootView is in the window manager, and removePopup, onDestroy and the drag handler rely on it.
 * The safe button saves the mark locally, sends local broadcasts, reports to the server when
 * connected, and stops the service, whose onDestroy takes the popup down.
 */
package moim.com.tpkorea.m.ai.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import moim.com.tpkorea.m.DatabaseHelper;
import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;

/**
 * Overlay popup that marks a number as safe, offered by the SMS and missed-call popups. It reads
 * the "call_number" extra.
 */
public class AICallSafeService extends Service
{
	private final String TAG = "AICallSafeService";
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private View rootView;
	private Button safe;
	private Button safe_share;
	private Button btn_close;
	private TextView textNumber;

	private Network network;
	private Context mContext;
	private String call_number;

	/**
	 * True only between a successful addView and the matching removeView; it keeps the view from
	 * being added twice and keeps layout updates and removal off a detached view.
	 */
	private boolean isAttach = false;
	public AICallSafeService()
	{
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		mContext = this;
		((Application)mContext.getApplicationContext()).sendScreenTracker(TAG);

		// The popup is a system window, so without SYSTEM_ALERT_WINDOW the service stops before it
		// builds anything.
		if ((ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_DENIED))
		{
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		// The intent is null when the system restarts the service; there is no number to show, so
		// the service stops without a popup.
		if(intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		call_number = intent.getStringExtra("call_number");

		// Must be created before the safe button can be clicked, because the click checks the
		// connection.
		network = new Network(this);
		// A repeated start replaces the popup of the earlier one: removePopup detaches the old
		// view before init assigns a new windowManager and rootView.
		removePopup();
		init(R.layout.dialog_ai_call_safe);
		setResource();
		setView();
		setListener();

		// onStartCommand runs on the main thread, so this handler runs addView on a later pass of
		// the main loop; if adding fails, the service stops instead of staying alive with no
		// popup.
		Handler handler = new Handler();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (!isAttach)
					{
						windowManager.addView(rootView, params);
						isAttach = true;
					}
				}
				catch (Exception e)
				{

					e.printStackTrace();
					stopSelf();
				}
			}
		});

		return super.onStartCommand(intent, flags, startId);
	}

	private void init(int layoutId)
	{
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay();
		SharedData sharedData = new SharedData(this);
		// The popup takes 80% of the stored display width, e.g. 1080 px gives 864 px.
		int displaywidth = (int) (sharedData.getDisplayWidth() * 0.8);
		// Not focusable, so keys still reach the app behind; it also shows over the lock screen
		// and turns the screen on.
		params = new WindowManager.LayoutParams(
			displaywidth,
			WindowManager.LayoutParams.WRAP_CONTENT,
			WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
			PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.CENTER;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(layoutId, null);
	}

	private void setResource()
	{
		safe = (Button) rootView.findViewById(R.id.safe);
		safe_share = (Button) rootView.findViewById(R.id.safe_share);
		btn_close = (Button) rootView.findViewById(R.id.button_cancel);
		textNumber = (TextView) rootView.findViewById(R.id.call_number);
	}

	private void setView()
	{
		if (!TextUtils.isEmpty(call_number))
		{
			// From API 21 the number is formatted for region "KR"; older versions format it by the
			// device's own locale.
			if (Build.VERSION.SDK_INT >= 21)
			{
				String countryCode = "KR";
				textNumber.setText(PhoneNumberUtils.formatNumber(call_number, countryCode));
			}
			else
			{
				textNumber.setText(PhoneNumberUtils.formatNumber(call_number));
			}
		}
	}

	private void setListener()
	{
		// 팝업을 세로로 끌어 이동
		rootView.setOnTouchListener(new View.OnTouchListener()
		{
			private int initialY;
			private float initialTouchY;

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Dragging moves the popup only vertically: y becomes the starting y plus
						// the finger's travel, e.g. a window at y 0 touched at 500 and moved to
						// 620 ends at y 120.
						initialY = params.y;
						initialTouchY = event.getRawY();
						return true;
					case MotionEvent.ACTION_UP:
						return true;
					case MotionEvent.ACTION_MOVE:
						params.y = initialY + (int) (event.getRawY() - initialTouchY);
						// updateViewLayout is only valid while the view is attached, so a drag
						// before the posted addView changes params alone.
						if (rootView != null && isAttach) {
							windowManager.updateViewLayout(rootView, params);
						}
						return true;
				}
				return false;
			}
		});

		safe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same order as blocking: the local record, the broadcasts, then the server when
				// online, with status "안심" and code 1.
				try
				{
					DatabaseHelper db = new DatabaseHelper(AICallSafeService.this).getHelper();
					db.updateSafeDenyData(call_number, "안심");

					LocalBroadcastManager.getInstance(AICallSafeService.this).sendBroadcast(new Intent("add_deny"));
					LocalBroadcastManager.getInstance(AICallSafeService.this).sendBroadcast(new Intent("add_safe"));

					// Offline, only the local record and the broadcasts take effect; nothing is
					// sent to the server.
					if(network.isConnected()) {
						new NoCallBackTask().makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(AICallSafeService.this)
							.getSpecID(), new SharedData(AICallSafeService.this).getUserPhone(), "", "1"));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Runs whether or not saving succeeded, so the popup always closes; onDestroy
				// removes the view.
				stopSelf();
			}
		});

		safe_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		btn_close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Log.d(TAG, "btn_close click");
				stopSelf();
			}
		});
	}

	@Override
	public void onDestroy()
	{
		removePopup();
		super.onDestroy();
	}


	private void removePopup()
	{
		final Handler exitHandler = new Handler();
		try
		{
			// When nothing is attached this returns at once, so calls from both onStartCommand and
			// onDestroy are harmless.
			if (rootView == null || windowManager == null || !isAttach) return;
			windowManager.removeView(rootView);
			// Clearing these makes any later call return early.
			windowManager = null;
			rootView = null;
			isAttach = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// 강제 프로세스 종료
			exitHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}, 1500);
		}
	}

}
