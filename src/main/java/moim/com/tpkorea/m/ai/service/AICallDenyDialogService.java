/*
 * Shows a centred, display-wide overlay that can appear over the lock screen, displays the number
 * passed as the "call_number" extra, and closes on its confirm button. onStartCommand stops at
 * once when the overlay permission is denied. Otherwise it inflates the layout, finds the views,
 * formats the number and wires the listeners in that order, then posts the addView to a handler.
 * The isAttach flag is shared by the attach step, the drag listener and removePopup, so the view
 * is added once and only updated or removed while attached. Any stop, from the button or
 * elsewhere, runs onDestroy, which removes the overlay.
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
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.UIApplication.Application;
import moim.com.tpkorea.m.Util.SharedData;

public class AICallDenyDialogService extends Service
{
	private final String TAG = "AICallDenyService";
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private View rootView;
	private TextView textNumber;
	private Button confirm;

	private Context mContext;
	private String call_number;

	/**
	 * True only between a successful addView and removePopup; it is checked before every addView,
	 * updateViewLayout and removeView.
	 */
	private boolean isAttach = false;
	public AICallDenyDialogService()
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

		// Without the overlay permission the service stops before any view is built or added.
		if ((ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_DENIED))
		{
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		// A null intent leaves call_number null, and setView then keeps whatever text the layout
		// already has.
		if(intent != null) {
			call_number = intent.getStringExtra("call_number");
		}

		// Order matters: setResource needs the rootView from init, and setView and setListener
		// need the views that setResource found.
		init(R.layout.dialog_ai_deny_confirm);
		setResource();
		setView();
		setListener();

		// The addView is posted rather than done inline; if it throws, the service stops instead
		// of letting the exception escape.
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
		int displaywidth = sharedData.getDisplayWidth();
		// The width comes from the display width stored in SharedData and the height wraps the
		// content. The flags keep the overlay from taking key focus, let it show over the lock
		// screen, and turn the screen on.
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
		textNumber = (TextView) rootView.findViewById(R.id.call_number);
		confirm = (Button) rootView.findViewById(R.id.confirm);
	}

	private void setView()
	{
		if (!TextUtils.isEmpty(call_number))
		{
			if (Build.VERSION.SDK_INT >= 21)
			{
				// On API 21 and later the number is formatted with the country of the default
				// locale; older versions use the single-argument form.
				String countryCode = Locale.getDefault().getCountry();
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
						// Drag example: touch down at raw y 500 with params.y 0, then move to 620,
						// and params.y becomes 120, moving the overlay 120 pixels down from its
						// centred spot. Only y changes, so the popup moves vertically.
						params.y = initialY + (int) (event.getRawY() - initialTouchY);
						if (rootView != null && isAttach) {
							windowManager.updateViewLayout(rootView, params);
						}
						return true;
				}
				return false;
			}
		});

		//확인
		confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				stopSelf();
			}
		});
	}

	@Override
	public void onDestroy()
	{
		// Removing first keeps the overlay from outliving the service.
		removePopup();
		super.onDestroy();
	}


	private void removePopup()
	{
		// Created before the try so that the catch block can schedule on it.
		final Handler exitHandler = new Handler();
		try
		{
			// Returns early when the view was never attached or was already removed, so repeated
			// calls do nothing.
			if (rootView == null || windowManager == null || !isAttach) return;
			windowManager.removeView(rootView);
			// Clearing the references and the flag lets a later init and addView start from a
			// clean state.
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
