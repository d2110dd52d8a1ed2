/*
 * Shows a centred overlay, 80 percent of the stored display width, for the number passed as
 * "call_number", with block, spam-registration and close buttons. Each start first clears any
 * overlay from an earlier start, so a new call replaces the old popup. Blocking stores the number
 * in the local database and sends an "add_deny" local broadcast. When online it also hands a
 * request built by WebService to NoCallBackTask. It then restarts AICallDenyDialogService with the
 * same number and stops. The drag, attach and removal steps keep the same isAttach rules as that
 * dialog service.
 */
package moim.com.tpkorea.m.ai.service;

import android.Manifest;
import android.app.PendingIntent;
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
import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.Network;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.Util.WebService;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.phone.model.FriendBookList;

public class AICallDenyService extends Service
{
	private final String TAG = "AICallDenyService";
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private View rootView;
	private Button deny;
	private Button deny_spam;
	private Button btn_close;
	private TextView textNumber;

	private Network network;
	private Context mContext;
	private String call_number;


	private FriendBookList list;
	private String name;



	private int startId;
	private boolean isAttach = false;
	public AICallDenyService()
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
		// A missing "list" extra gives null here; the object otherwise has to be a FriendBookList
		// for the cast.
		list = (FriendBookList)intent.getSerializableExtra("list");
		this.startId = startId;

		network = new Network(this);
		// Clears an overlay left from an earlier start before init replaces rootView and
		// windowManager. Without this, the old view would stay attached with no reference left to
		// remove it, and isAttach would block the new addView.
		removePopup();
		init(R.layout.dialog_ai_call_deny);
		setResource();
		setView();
		setListener();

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
		// 80 percent of the stored width, truncated to an int; for example, 1080 gives 864 pixels.
		int displaywidth = (int) (sharedData.getDisplayWidth() * 0.8);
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
		deny = (Button) rootView.findViewById(R.id.deny);						// 차단
		deny_spam = (Button) rootView.findViewById(R.id.deny_spam);				// 스팸등록
		btn_close = (Button) rootView.findViewById(R.id.button_cancel);
		textNumber = (TextView) rootView.findViewById(R.id.call_number);
	}

	private void setView()
	{
		if (!TextUtils.isEmpty(call_number))
		{
			if (Build.VERSION.SDK_INT >= 21)
			{
				// The country is fixed to "KR" here, unlike the dialog service, which uses the
				// default locale, so on API 21 and later numbers are always formatted by Korean
				// rules.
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
						initialY = params.y;
						initialTouchY = event.getRawY();
						return true;
					case MotionEvent.ACTION_UP:
						return true;
					case MotionEvent.ACTION_MOVE:
						params.y = initialY + (int) (event.getRawY() - initialTouchY);
						if (rootView != null && isAttach) {
							windowManager.updateViewLayout(rootView, params);
						}
						return true;
				}
				return false;
			}
		});

		deny.setOnClickListener(new View.OnClickListener() {        // 차단 클릭
			@Override
			public void onClick(View view) {
				try
				{
					// The local database write comes before the broadcast, so a receiver that
					// reloads from this database already finds the number.
					DatabaseHelper db = new DatabaseHelper(AICallDenyService.this).getHelper();
					db.updateSafeDenyData(call_number, "차단");

					// 차단된 번호 브로드캐스트 전송
					LocalBroadcastManager.getInstance(AICallDenyService.this).sendBroadcast(new Intent("add_deny"));

					// Offline, no request is sent but the local block still stands; nothing in
					// this code sends it later.
					if(network.isConnected()) {
						NoCallBackTask task = new NoCallBackTask();
						// The number goes as a one-element array, together with the spec id and
						// the user phone read from SharedData; the "" and "2" arguments are passed
						// as they are.
						task.makeRequest(new WebService().UPDATE_PERSONAL_ALLOW_OR_SPAM(new String[]{call_number}, new SharedData(AICallDenyService.this)
							.getSpecID(), new SharedData(AICallDenyService.this).getUserPhone(), "", "2"));
					}

					// 기존 차단 알람 종료
					new Functions(AICallDenyService.this).stopAICallService(AICallDenyDialogService.class);
					// 차단 완료 알람
					Intent confirm = new Intent(AICallDenyService.this, AICallDenyDialogService.class);
					// Any running confirmation service has just been stopped, so this start gives
					// a fresh overlay that shows this call_number rather than an earlier one.
					confirm.putExtra("call_number", call_number);
					// Request code 0 with FLAG_UPDATE_CURRENT makes a matching pending intent take
					// these extras. If send throws, the catch below still stops the service.
					PendingIntent.getService(mContext, 0, confirm, PendingIntent.FLAG_UPDATE_CURRENT).send();
					stopSelf();
				}
				catch (Exception e)
				{
					// On any failure the popup still closes through stopSelf, and steps already
					// done, such as the database write, are kept.
					e.printStackTrace();
					stopSelf();
				}
			}
		});

		deny_spam.setOnClickListener(new View.OnClickListener() {		// 스팸등록 클릭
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
				// Closing changes no data; the popup is removed only by onDestroy after this stop.
				stopSelf();
			}
		});
	}

	@Override
	public void onDestroy()
	{
		// Every button ends in stopSelf, so the view is removed here, or on a new start.
		removePopup();
		super.onDestroy();
	}


	private void removePopup()
	{
		final Handler exitHandler = new Handler();
		try
		{
			// Returns early when nothing is attached, which is the case on a first start, so
			// calling this at the start of onStartCommand is a no-op then.
			if (rootView == null || windowManager == null || !isAttach) return;
			windowManager.removeView(rootView);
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
