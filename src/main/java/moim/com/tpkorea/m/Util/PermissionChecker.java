/*
 * Wraps Android runtime permission requests for the phone, contacts, SMS, storage, camera and
 * location groups. Each check method stores its listener in one shared field with a request code,
 * then either calls onGranted at once (API below 23 or the probed permission already held) or asks
 * the system. The host Activity must forward its onRequestPermissionsResult to this object, which
 * routes the result to the stored listener only when the codes match. The combined checks nest
 * single checks so each step starts only after the previous grant, and because only one listener
 * is held, starting a new check replaces any pending one.
 */
package moim.com.tpkorea.m.Util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import moim.com.tpkorea.m.R;

public class PermissionChecker {

    /**
     * Used for permission probes, requests and dialogs; the Context constructor casts, so a
     * non-Activity context fails there with ClassCastException.
     */
    private Activity mActivity;
    /**
     * Only the most recent listener is held; every check method overwrites it.
     */
    private OnPermissionListener permissionListener = null;

    private final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    private final String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;
    private final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    private final String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    private final String WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;
    private final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    private final String PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private final String PROCESS_OUTGOING_CALLS = Manifest.permission.PROCESS_OUTGOING_CALLS;

    private final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;
    private final String RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;
    private final String RECEIVE_WAP_PUSH = Manifest.permission.RECEIVE_WAP_PUSH;
    private final String READ_SMS = Manifest.permission.READ_SMS;
    private final String SEND_SMS = Manifest.permission.SEND_SMS;

    private final String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private final String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    private final String ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;
    private final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Request codes passed to requestPermissions and matched against the code returned in
     * onRequestPermissionsResult.
     */
    public final int PERMISSIONS_REQUEST_PHONE = 0;
    public final int PERMISSIONS_REQUEST_CONTACTS = 1;
    public final int PERMISSIONS_REQUEST_SMS = 2;
    public final int PERMISSIONS_REQUEST_STORAGE = 3;
    public final int PERMISSIONS_REQUEST_CAMERA = 4;
    public final int PERMISSIONS_REQUEST_LOCATION = 5;
    public final int PERMISSIONS_REQUEST_CONTACTS_AND_SMS_STORAGE = 6;

    public PermissionChecker(Activity pActivity) {
        this.mActivity = pActivity;
    }

    public PermissionChecker(Context context) {
        this.mActivity = (Activity) context;
    }

    /**
     * Checks storage, then contacts, then SMS; the first denial stops the chain and reports
     * onDenied, and pListener may be null. Each inner check replaces the shared listener, so
     * forwarded results always reach the step currently waiting.
     */
    public void checkMainPermission(final OnPermissionListener pListener) {
        checkStoragePermission(new OnPermissionListener() {
            @Override
            public void onGranted() {
                checkContractsPermission(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        checkSMSPermission(new OnPermissionListener() {
                            @Override
                            public void onGranted() {
                                if (pListener != null) {
                                    pListener.onGranted();
                                }
                            }

                            @Override
                            public void onDenied() {
                                if (pListener != null) {
                                    pListener.onDenied();
                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                        if (pListener != null) {
                            pListener.onDenied();
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                if (pListener != null) {
                    pListener.onDenied();
                }
            }
        });
    }

    /**
     * The check method stamps its request code here so onRequestPermissionsResult can ignore
     * results for other codes; the default 0 equals PERMISSIONS_REQUEST_PHONE.
     */
    public abstract static class OnPermissionListener {
        private int requestCode;

        public void setRequestCode(int pCode) {
            requestCode = pCode;
        }

        public boolean isSameRequest(int pCode) {
            return requestCode == pCode;
        }

        public abstract void onGranted();

        public abstract void onDenied();
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the checker. It acts only when the stored listener carries code 6, and treats
     * msg.arg1 equal to PERMISSION_GRANTED as a grant.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (permissionListener != null && permissionListener.isSameRequest(PERMISSIONS_REQUEST_CONTACTS_AND_SMS_STORAGE)) {
                if (msg.arg1 == PackageManager.PERMISSION_GRANTED) {
                    permissionListener.onGranted();
                } else {
                    permissionListener.onDenied();
                }
            }
        }
    };

    /**
     * Camera first, then storage; either denial reports onDenied.
     */
    public void checkCameraAndAlbumPermission(final OnPermissionListener pListener) {
        checkCameraPermission(new OnPermissionListener() {
            @Override
            public void onGranted() {
                checkStoragePermission(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (pListener != null) {
                            pListener.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (pListener != null) {
                            pListener.onDenied();
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                if (pListener != null) {
                    pListener.onDenied();
                }
            }
        });
    }

    public boolean isGrantedLocationPermission() {
        // Below API 23 permissions are granted at install, so this returns true; otherwise only
        // fine location is probed.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(mActivity, FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On API 23 and above pListener must be non-null because its request code is set. When already
     * granted, onGranted runs synchronously before this method returns.
     */
    public void checkPhonePermission(final OnPermissionListener pListener) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.permissionListener = pListener;
            permissionListener.setRequestCode(PERMISSIONS_REQUEST_PHONE);

            // Only READ_PHONE_STATE decides whether to ask; the other four phone permissions are
            // requested but not probed.
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, PHONE_STATE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives later through onRequestPermissionsResult, and only if the
                // host forwards it.
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{CALL_PHONE, PHONE_STATE, WRITE_CALL_LOG, READ_CALL_LOG, PROCESS_OUTGOING_CALLS},
                        PERMISSIONS_REQUEST_PHONE
                );
            } else {
                pListener.onGranted();
            }
        } else {
            pListener.onGranted();
        }
    }

    public void checkContractsPermission(final OnPermissionListener pListener) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.permissionListener = pListener;
            permissionListener.setRequestCode(PERMISSIONS_REQUEST_CONTACTS);

            // WRITE_CONTACTS alone decides whether the three contact permissions are requested.
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, WRITE_CONTACTS);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{WRITE_CONTACTS, READ_CONTACTS, GET_ACCOUNTS},
                        PERMISSIONS_REQUEST_CONTACTS
                );
            } else {
                pListener.onGranted();
            }
        } else {
            pListener.onGranted();
        }
    }

    public void checkSMSPermission(final OnPermissionListener pListener) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.permissionListener = pListener;
            permissionListener.setRequestCode(PERMISSIONS_REQUEST_SMS);

            // SEND_SMS alone decides whether the five SMS permissions are requested.
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, SEND_SMS);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{SEND_SMS, RECEIVE_SMS, READ_SMS, RECEIVE_WAP_PUSH, RECEIVE_MMS},
                        PERMISSIONS_REQUEST_SMS
                );
            } else {
                pListener.onGranted();
            }
        } else {
            pListener.onGranted();
        }
    }

    public void checkStoragePermission(final OnPermissionListener pListener) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.permissionListener = pListener;
            permissionListener.setRequestCode(PERMISSIONS_REQUEST_STORAGE);

            // READ_STORAGE alone decides whether read and write storage are requested.
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, READ_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{READ_STORAGE, WRITE_STORAGE},
                        PERMISSIONS_REQUEST_STORAGE
                );
            } else {
                pListener.onGranted();
            }
        } else {
            pListener.onGranted();
        }
    }

    public void checkCameraPermission(final OnPermissionListener pListener) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.permissionListener = pListener;
            permissionListener.setRequestCode(PERMISSIONS_REQUEST_CAMERA);

            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, CAMERA);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{CAMERA},
                        PERMISSIONS_REQUEST_CAMERA
                );
            } else {
                pListener.onGranted();
            }
        } else {
            pListener.onGranted();
        }
    }

    public void checkLocationPermission(OnPermissionListener pListener) {
        if (Build.VERSION.SDK_INT >= 23) {
            this.permissionListener = pListener;
            permissionListener.setRequestCode(PERMISSIONS_REQUEST_LOCATION);

            // Fine location alone decides whether both location permissions are requested.
            int permissionCheck = ContextCompat.checkSelfPermission(mActivity, FINE_LOCATION);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        new String[]{FINE_LOCATION, COARSE_LOCATION},
                        PERMISSIONS_REQUEST_LOCATION
                );
            } else {
                pListener.onGranted();
            }
        } else {
            pListener.onGranted();
        }
    }

    /**
     * Decides by the first result only: if a phone request grants CALL_PHONE but denies
     * READ_PHONE_STATE, grantResults[0] is granted and onGranted fires. An empty result array
     * counts as a denial, and results whose code differs from the stored listener's are dropped.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionListener != null && permissionListener.isSameRequest(requestCode)) {
                permissionListener.onGranted();
            }
        } else {
            if (permissionListener != null && permissionListener.isSameRequest(requestCode)) {
                permissionListener.onDenied();
            }
        }
    }

    /**
     * The positive button opens this app's system settings page through a package: URI; the
     * negative button ends the process.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showRationaleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(mActivity.getString(R.string.permission_deny));
        builder.setPositiveButton(mActivity.getString(R.string.permission1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivity(intent);
            }
        });

        builder.setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Kills this app's own process at once, without finishing activities.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The positive button sends the user to this app's settings page so permissions can be granted
     * there; cancelling kills the app process.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(mActivity.getString(R.string.permission_deny));
        builder.setPositiveButton(mActivity.getString(R.string.permission1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivity(intent);
            }
        });

        builder.setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
