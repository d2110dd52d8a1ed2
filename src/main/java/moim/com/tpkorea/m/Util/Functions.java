/*
 * Collects Context-bound helpers used across the app: reading device and phone identity, turning
 * numbers and timestamps into display strings, grouping names by their first Hangul initial,
 * checking running services and foreground state, preparing an external-storage directory, looking
 * up and deleting contacts, showing simple dialogs, scheduling an alarm and fetching the
 * advertising ID. Most instance methods work through the Context given to the constructor, and
 * several read or write SharedData. getMyPhoneNumber caches the number it derives there, and the
 * ad ID task stores the ID before sending it to the server with other SharedData values. The ad ID
 * lookup runs in an AsyncTask, and its result is handled back on the main thread in onPostExecute.
 */
package moim.com.tpkorea.m.Util;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moim.com.tpkorea.m.R;
import moim.com.tpkorea.m.alarm.PointNotifiacationService;
import moim.com.tpkorea.m.etc.task.NoCallBackTask;
import moim.com.tpkorea.m.phone.model.FriendBookList;

public class Functions {
	private final String TAG 					= "Functions";
	
	private final char HANGUL_BEGIN_UNICODE 	= 0xAC00; // 44032 가(시작)
	private final char HANGUL_LAST_UNICODE 		= 0xD7A3; // 55203 힣(표시문자의 끝)
	/**
	 * 588 is 21 medial vowels times 28 finals, the number of syllables that share one initial
	 * consonant. Dividing a syllable's offset from 가 by it gives the initial's index.
	 */
	private final char HANGUL_BASE_UNIT 		= 0x024C; // 588
	/**
	 * The 19 initial consonants in Unicode syllable order, so the index computed in
	 * getInitialSound maps straight into this array.
	 */
	private final char[] INITIAL_SOUND 			= { 
		'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 
		'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 
		'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 
		'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 
		'ㅌ', 'ㅍ', 'ㅎ' 
		};
	
	/**
	 * Used as regex fragments in getMatchStringFax and matched case-sensitively, so "FAX" or "Fax"
	 * does not match.
	 */
	private final String[] STR_FAX 				= {"fax", "팩스", "펙스" };
	
	/**
	 * Used by the instance methods for system services, resources, dialogs and SharedData. Dialog
	 * methods need it to be an Activity context.
	 */
	private Context context;
	
	public Functions(Context c)
	{
		context = c;
	}
	
	/*
	 * 	사용자 device id
	 * */
	public String getDeviceID()
	{
		String result = "";
		
		result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		return result;
	}
	
	/*
	 * 	사용자 Phone Number (KR 번호만 저장)
	 */
	public String getMyPhoneNumber()
	{
		String result = "";
		
		// A stored number is returned as-is, so the telephony lookup below runs only while nothing
		// non-empty has been saved.
		result = new SharedData(context).getAuthPhoneNumber();
		
		if(result == null || result.isEmpty())
		{
			
			try
			{
				TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				// If the SIM reports no number and this is null, the replace or isEmpty calls
				// below throw, and the generic catch turns that into "".
				String mPhoneNumber = tMgr.getLine1Number();
				
				// Only a Korean SIM gets normalized and cached: "+82-10-1234-5678" loses its
				// dashes to "+821012345678", then "+82" becomes "0", giving "01012345678".
				if(tMgr.getSimCountryIso().equals("kr"))
				{
					mPhoneNumber = mPhoneNumber.replace("-", "");
					mPhoneNumber = mPhoneNumber.replace("+82", "0");
					
					new SharedData(context).setAuthPhoneNumber(mPhoneNumber);
				}
				
				// A present SIM with an empty number yields "0" to the caller, while the cache
				// keeps whatever was stored above.
				if(tMgr.getSimSerialNumber()!=null && mPhoneNumber.isEmpty())
					mPhoneNumber = "0";
				
				result = mPhoneNumber;
			}
			catch(SecurityException e){
				e.printStackTrace();
				result = "";
			}
			catch(Exception e)
			{
				e.printStackTrace();
				result = "";
			}
		}			
		
		return result;
	}
	
	/*
	 * 	사용자 Phone Number (global)
	 */
	public String getMyPhoneNumber_global()
	{
		String result = "";
		try
		{
			TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			
			// Only dashes are removed and the country prefix stays, so "+82-10-1234-5678" becomes
			// "+821012345678". A null number throws and leaves "".
			result = tMgr.getLine1Number().replace("-", "");
		}
		catch(SecurityException e){
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}			
		
		return result;
	}
	
	/*
	 * 	3자리 마다 , 찍어 주기
	 */
	public String getCommaString(int value)
	{
		String result = "";
		
		// Uses the default locale's grouping, so 1234567 gives "1,234,567" in a Korean or English
		// locale, but other locales may use other separators.
		NumberFormat nf = NumberFormat.getInstance();
		String price = nf.format(value); 
		
		result = price;
		
		return result;
	}

	/*
	 *  이메일이 형식에 맞는지 boolean값 리턴  
	 * @ Param email : e_mail 주소 
	 * */
	public static boolean checkEmail(String email){
		boolean isNormal = false;
		
		String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		
		isNormal = m.matches();
		return isNormal ; 
	}

	public static boolean isChina(String pCountry) {
		// Null-safe and case-insensitive, so "China" and "CHINA" both return true.
		return pCountry != null &&  pCountry.equalsIgnoreCase("china");
	}
	
	/*
	 * 	android Service Check Function
	 */
	public boolean isServiceRunningCheck() {
	    ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        // Compares fully qualified class names, so a rename or package move of that service
	        // must be mirrored in this string.
	        if ("moim.com.tpkorea.m.service.MainCallCheckService".equals(service.service.getClassName())) {
	        	return true;
	        }
	    }
	    
	    return false;
	}
	
	/*
	 * 포그라운드 상태인지 체크하기 위한 부분		
	 */
	public boolean isRunningProcess(){
        String strPackage = "moim.com.tpkorea.m";
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // If this list is null, the loop throws and the catch reports false.
        List<ActivityManager.RunningAppProcessInfo> proceses = am.getRunningAppProcesses();

        boolean isRunning = false;
        try {
            for(ActivityManager.RunningAppProcessInfo process : proceses)
            {
                // Requires the process name to equal the package exactly, ignoring case, so a
                // separate process named with a ":suffix" never counts.
                if(process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && strPackage.equalsIgnoreCase(process.processName))
                {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            isRunning = false;
        }

        return isRunning;
    }
	
	public static void setClipBoardLink(Context context,String link){
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is only the clip's description. The pasted text is link, and the toast is shown
        // after every copy.
        ClipData clipData = ClipData.newPlainText("label",link);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "복사가 완료 되었습니다.", Toast.LENGTH_SHORT).show();
    }
	
	/*
     * 이름의 첫 글자 초성(또는 영문자)으로 분류하기 위한 부분
     */
    public String direct(String name)
    {
    	String chosung ="ELSE" ;
    	String tmp_name = name ;
    	
    	// An empty name throws StringIndexOutOfBoundsException and null throws
    	// NullPointerException, so callers must pass at least one character.
    	char b = tmp_name.charAt(0);
		// For example, '김' is 44608: (44608 - 44032) / 588 = 0, which gives ㄱ. Characters well
		// below 가, such as 'A', give a negative index, and those above 힣 give 19 or more; both
		// fall to default.
		int first = (b - 44032) / 588;
		
		switch (first) {
		// Tense initials (indices 1, 4, 8, 10, 13) are folded into their plain consonant, so ㄲ
		// names group under ㄱ.
		case 0:
		case 1:
			chosung = "ㄱ";
			break;
		case 2:
			chosung = "ㄴ";
			break;
		case 3:
		case 4:
			chosung = "ㄷ"; 
			break;
		case 5:
			chosung = "ㄹ";
			break;
		case 6:
			chosung = "ㅁ";
			break;
		case 7:
		case 8:
			chosung = "ㅂ";
			break;
		case 9: 
		case 10:
			chosung = "ㅅ";
			break;
		case 11:
			chosung = "ㅇ";
			break;
		case 12: 
		case 13:
			chosung = "ㅈ";
			break;
		case 14:
			chosung = "ㅊ";
			break;
		case 15:
			chosung = "ㅋ";
			break;
		case 16:
			chosung = "ㅌ";
			break;
		case 17:
			chosung = "ㅍ";
			break;
		case 18:
			chosung = "ㅎ";
			break;
		default: {
			// Latin letters come back as the character itself with its case kept ("k" stays "k").
			// Digits, symbols and other scripts give "etc".
			if (!(String.valueOf(b).equalsIgnoreCase("A") || 
				String.valueOf(b).equalsIgnoreCase("B")||
				String.valueOf(b).equalsIgnoreCase("C")|| 
				String.valueOf(b).equalsIgnoreCase("D")|| 
				String.valueOf(b).equalsIgnoreCase("E")|| 
				String.valueOf(b).equalsIgnoreCase("F")|| 
				String.valueOf(b).equalsIgnoreCase("G")|| 
				String.valueOf(b).equalsIgnoreCase("H")|| 
				String.valueOf(b).equalsIgnoreCase("I")|| 
				String.valueOf(b).equalsIgnoreCase("J")|| 
				String.valueOf(b).equalsIgnoreCase("K")|| 
				String.valueOf(b).equalsIgnoreCase("L")|| 
				String.valueOf(b).equalsIgnoreCase("M")|| 
				String.valueOf(b).equalsIgnoreCase("N")|| 
				String.valueOf(b).equalsIgnoreCase("O")|| 
				String.valueOf(b).equalsIgnoreCase("P")|| 
				String.valueOf(b).equalsIgnoreCase("Q")|| 
				String.valueOf(b).equalsIgnoreCase("R")|| 
				String.valueOf(b).equalsIgnoreCase("S")|| 
				String.valueOf(b).equalsIgnoreCase("T")|| 
				String.valueOf(b).equalsIgnoreCase("U")|| 
				String.valueOf(b).equalsIgnoreCase("V")|| 
				String.valueOf(b).equalsIgnoreCase("W")|| 
				String.valueOf(b).equalsIgnoreCase("X")|| 
				String.valueOf(b).equalsIgnoreCase("Y")|| 
				String.valueOf(b).equalsIgnoreCase("Z")|| 
				String.valueOf(b).equalsIgnoreCase("a")||
				String.valueOf(b).equalsIgnoreCase("b")||
				String.valueOf(b).equalsIgnoreCase("c")|| 
				String.valueOf(b).equalsIgnoreCase("d")|| 
				String.valueOf(b).equalsIgnoreCase("e")|| 
				String.valueOf(b).equalsIgnoreCase("f")|| 
				String.valueOf(b).equalsIgnoreCase("g")|| 
				String.valueOf(b).equalsIgnoreCase("h")|| 
				String.valueOf(b).equalsIgnoreCase("i")|| 
				String.valueOf(b).equalsIgnoreCase("j")|| 
				String.valueOf(b).equalsIgnoreCase("k")|| 
				String.valueOf(b).equalsIgnoreCase("l")|| 
				String.valueOf(b).equalsIgnoreCase("m")|| 
				String.valueOf(b).equalsIgnoreCase("n")|| 
				String.valueOf(b).equalsIgnoreCase("o")|| 
				String.valueOf(b).equalsIgnoreCase("p")|| 
				String.valueOf(b).equalsIgnoreCase("q")|| 
				String.valueOf(b).equalsIgnoreCase("r")|| 
				String.valueOf(b).equalsIgnoreCase("s")|| 
				String.valueOf(b).equalsIgnoreCase("t")|| 
				String.valueOf(b).equalsIgnoreCase("u")|| 
				String.valueOf(b).equalsIgnoreCase("v")|| 
				String.valueOf(b).equalsIgnoreCase("w")|| 
				String.valueOf(b).equalsIgnoreCase("x")|| 
				String.valueOf(b).equalsIgnoreCase("y")|| 
				String.valueOf(b).equalsIgnoreCase("z")			
				))
			{
				return "etc";
			}
			else
				return String.valueOf(b);
			}
		}
		
		return chosung;
    }
    
    public String getTime(String date) {
		// Expects "yyyy-MM-dd HH:mm:ss" with optional ".fff" and uses only the time-of-day part,
		// so the date itself is ignored.
		String[] winTime = date.split(" ")[1].split(":");
		
		int winHour = Integer.parseInt(winTime[0]);
		int winMin = Integer.parseInt(winTime[1]);
		int winSec = Integer.parseInt(winTime[2].split("\\.")[0]);
		
		Calendar cal = Calendar.getInstance();
	    
	    int curHour = cal.get(Calendar.HOUR_OF_DAY);
	    int curMin = cal.get(Calendar.MINUTE);
	    int curSec = cal.get(Calendar.SECOND);
	    
	    // Borrows as in manual subtraction. For target 15:30:10 at 14:20:40, the seconds differ,
	    // so the minutes drop to 29 and the seconds become 70. Since 29 is not below 20, the
	    // result is 1h 9m 30s, shown as " - 01:09:30".
	    if(winSec == curSec){
	    	if(winMin < curMin){
	    		winHour = winHour-1;
		    	winMin = winMin + 60;
	    	}
	    }else{
	    	winMin = winMin-1;
	    	winSec = winSec+60;
	    	
	    	if(winMin < curMin){
	    		winHour = winHour-1;
	    		winMin = winMin + 60;
	    	}
	    }
	    
		int remainHour = winHour - curHour;
		int remainMin = winMin - curMin;
		int remainSec = winSec - curSec;
				
		// A null result tells the caller that the target hour, after any borrow, lies before the
		// current hour.
		if(remainHour < 0){ 
			return null;
		}else{
			return " - " + timeIntToString(remainHour) + ":" + timeIntToString(remainMin) + ":" + timeIntToString(remainSec);
		}
	}
    
    public String timeIntToString(int alarm_time) {
		
    	// Pads to two digits, so 5 becomes "05" and 12 stays "12". Negative values come out as
    	// "-5", and values of 100 or more keep all their digits.
    	String result =  String.format("%02d", alarm_time);	
    	
    	
		return result;
	}
    
    public final String getTimeString (String writeDateStr) {
		
        final Locale LOCALE = Locale.KOREAN;
        
        try {
            // The input must be "yyyy-MM-dd HH:mm:ss". On a parse failure the catch leaves
            // writeDateStr unchanged, so the raw input is returned.
            Date writeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LOCALE).parse(writeDateStr); 
                       
            long diff = System.currentTimeMillis() - writeDate.getTime();
            long longSec = 1000;
            // A future time gives a negative diff, which is under 5 seconds, so it also reads
            // "now".
            if (diff < 60 * longSec) { // 1 분 안팎 일때
                if (diff < 5 * longSec) {
                	writeDateStr = "now";
                } else {
                	writeDateStr = "" + (diff / longSec) + " second age";
                }
            } else if (diff < 3600 * longSec) { // 1시간 안팎 일때
                // Integer division truncates, so 90000 ms gives 1 and "1 min age", while 179000 ms
                // still gives 2.
                long diffMinutes = (diff / (60 * longSec));
                if(diffMinutes == 1)
                	writeDateStr = "1 min age";
                else
                	writeDateStr = "" + diffMinutes + " min age";
            } else if (diff < 86400 * longSec) { // 하루 안팎 일때
            
                long diffHours = (diff / (60 * 60 * longSec));
                if(diffHours == 1)
                	writeDateStr = "1 hour age";
                else
                	writeDateStr = "" + diffHours + " hour age";  
            } else if ( diff < (86400 * 30) * longSec ) { // 한달 안팎 일때
                writeDateStr = new SimpleDateFormat("MM-dd HH:mm", LOCALE).format(writeDate);
            } else if (diff < (86400 * 365) * longSec) {// 일년 안쪽
                writeDateStr = new SimpleDateFormat("MM-dd", LOCALE).format(writeDate);
            } else {
                writeDateStr = new SimpleDateFormat("yyyy.MM.dd", LOCALE).format(writeDate);
            }
            
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return writeDateStr;
    }
    
    /*
	 * 	android service check function
	 */
	public boolean isMyServiceRunning(Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        // Matches on the fully qualified name of the given class against each running service.
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	public void stopAICallService(Class<?> serviceClass)
	{
		// A no-op when the service is not running, so it is harmless to call repeatedly.
		if(isMyServiceRunning(serviceClass))
		{
			Intent intent = new Intent(context, serviceClass);
			context.stopService(intent);
		}
	}
	
	public Uri getFileURL()
	{
		String DIRECTORY_DATA = "data";
		String DIRECTORY_TPKOREA = "tp_korea";
		String DIRECTORY_STORE_DB = "db";
		
		// Must stay in step with getDirectoryPath, which builds the same <external
		// storage>/data/tp_korea/db path.
		String directory_path = Environment.getExternalStorageDirectory() + File.separator + DIRECTORY_DATA + File.separator + DIRECTORY_TPKOREA + File.separator +  DIRECTORY_STORE_DB; 
		
		File file = new File(directory_path);
		
		if (!file.exists())
		{
			file.mkdirs();
		} 
		else 
		{
			Log.d(TAG, "dirctory exist!!!");
		}
		
		// Only the directory is created; the Uri points at green.db inside it whether or not that
		// file exists yet.
		Uri fileUri = Uri.fromFile(new File(directory_path,"green.db"));
    
		return fileUri;
	}
    
	public void fileDelete(String filepath)
	{
		File file = new File(filepath);
		// A missing file is skipped silently, and a failed delete is only logged, so callers get
		// no result either way.
		if(file.exists()) 
		{
			if(file.delete())
			{
				Log.d(TAG, "file delete success");
			}
			else
			{
				Log.d(TAG, "file delete failed");
			}
		}
	}
	
	
	public String getDirectoryPath()
	{
		String DIRECTORY_DATA = "data";
		String DIRECTORY_TPKOREA = "tp_korea";
		String DIRECTORY_STORE_DB = "db";

		String directory_path = Environment.getExternalStorageDirectory() + File.separator + DIRECTORY_DATA + File.separator + DIRECTORY_TPKOREA + File.separator +  DIRECTORY_STORE_DB; 		

		return directory_path;
	}
	
	public boolean makeDirctory()
	{
		// 디렉터리 생성
		File directory = new File(getDirectoryPath());
		
		if(!directory.exists())
		{
			directory.mkdirs();
		}
		
		// Reports existence after the attempt, so true also covers a directory that was already
		// there.
		return directory.exists();
	}
	
	public String getDateHeaderText(long date1, long date2, boolean isFirst)
	{
		// date1 is the reference item and date2 the item being labeled; a null result means no
		// header is shown.
		String str = null;
		
		Calendar calendar = Calendar.getInstance();
		
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTimeInMillis(date1);
		cal2.setTimeInMillis(date2);
		
		// today, d1 and d2 are local day numbers ((ms + zone offset) / 86,400,000), matching the
		// local calendar fields of the same-day check below. So "yesterday" follows local day boundaries.
		long today = (calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis())) / (1000*60*60*24);
		
		long d1 = (date1 + cal1.getTimeZone().getOffset(date1)) / (86400000);
		long d2 = (date2 + cal2.getTimeZone().getOffset(date2)) / (86400000);
		
		// Same local calendar day: the first row gets the "today" label and later rows get null,
		// so only one "today" header appears.
		if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE) ){
			if(isFirst)
			{
				str = context.getString(R.string.today);
			}
			return str;
		}
		
		
		//두 날짜의 차이가 1일인 경우 = 어제
		if (d1 - d2 == 1) {
			if(isFirst)
			{
				str = context.getString(R.string.yesterday);
			}
			else
			{
				if(d1 == today)
				{
					str = context.getString(R.string.yesterday);
				}
				else
				{
					if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
						Date date = new Date(date2);
						// SimpleDateFormat without a Locale uses the device's default locale and
						// time zone. The year is dropped only when both dates share the same year.
						SimpleDateFormat format = new SimpleDateFormat("MM-dd");
						str = format.format(date).toString();
						} else {
						Date date = new Date(date2);
						SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
						str = format.format(date).toString();
						}
				}
			}
		}
		else {
			if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
				Date date = new Date(date2);
				SimpleDateFormat format = new SimpleDateFormat("MM-dd");
				str = format.format(date).toString();
			} else {
				Date date = new Date(date2);
				SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
				str = format.format(date).toString();
			}
		}
			
		return str;
	}
	
	public String getDateHeaderText(long date1, long date2)
	{
		String str = null;
		
		Calendar calendar = Calendar.getInstance();
		
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTimeInMillis(date1);
		cal2.setTimeInMillis(date2);
		
		// These day numbers count from UTC midnight, unlike the three-argument overload. In a
		// UTC+9 zone the "yesterday" step therefore moves at 09:00 local, while the same-day check
		// uses local fields.
		long today = calendar.getTimeInMillis() / (1000*60*60*24);
		long d1 = date1 / (86400000);
		long d2 = date2 / (86400000);
		
		if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
				&& cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
				&& cal1.get(Calendar.DATE) == cal2.get(Calendar.DATE) ){

			str = context.getString(R.string.today);
			
			Date date = new Date(date2);
			// "a hh:mm" is an AM/PM marker plus 12-hour time in the default locale, appended after
			// the "today" text.
			SimpleDateFormat format = new SimpleDateFormat("a hh:mm");
			str += " " + format.format(date).toString();
			
			return str;
		}
		
		
		//두 날짜의 차이가 1일인 경우 = 어제
		if (d1 - d2 == 1) {
			if(d1 == today)
			{
				str = context.getString(R.string.yesterday);
				Date date = new Date(date2);
				SimpleDateFormat format = new SimpleDateFormat("a hh:mm");
				str += " " + format.format(date).toString();
			}
			else
			{
				if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
					Date date = new Date(date2);
					SimpleDateFormat format = new SimpleDateFormat("MM-dd a hh:mm");
					str = format.format(date).toString();
					} else {
					Date date = new Date(date2);
					SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd a hh:mm");
					str = format.format(date).toString();
					}
			}
		}
		else {
			if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
				Date date = new Date(date2);
				SimpleDateFormat format = new SimpleDateFormat("MM-dd a hh:mm");
				str = format.format(date).toString();
			} else {
				Date date = new Date(date2);
				SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd a hh:mm");
				str = format.format(date).toString();
			}
		}
			
		return str;
	}
	
	public FriendBookList searchPhoneBookList(String call_number){

		FriendBookList model = null;
		
		// PhoneLookup matches by number, so formatting differences such as dashes are handled by
		// the contacts provider.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(call_number));
		
		String[] arrProjection = 
		{
			ContactsContract.Contacts._ID, 
			ContactsContract.Contacts.DISPLAY_NAME, 
			ContactsContract.Contacts.STARRED,
		};
		
		try{
			// "limit 1" is appended to the sort order to cap the result at one row. The do-while
			// keeps the last row it reads either way.
			Cursor clsCursor = context.getContentResolver().query(uri, arrProjection, null, null, "_id DESC limit 1");
			
			if(clsCursor != null)
			{
				if(clsCursor.moveToFirst())
				{
					String id;
					String name;
					int favorite;
					
					do
					{
						id = clsCursor.getString(0);
						name = clsCursor.getString(1);
						favorite = clsCursor.getInt(2);
					}while(clsCursor.moveToNext());
					
					
					// A contact without a display name is labeled with the searched number
					// instead.
					if(TextUtils.isEmpty(name))
						name = call_number;
					
					
					model = new FriendBookList();
					model.setKey(id);
					model.setName(name);
					model.setNumber(call_number);
					// STARRED is 0 or 1 and is stored as the string "0" or "1".
					model.setFavorite(String.valueOf(favorite));
				}
				
				clsCursor.close();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		return model;
		
	}
	
	public boolean deleteContact(Context ctx, String phone, String name) {
		Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
		Cursor cur = ctx.getContentResolver().query(contactUri, null, null, null, null);
		try {
		    // Only the first matching contact is considered, and the name check ignores case. A
		    // null cursor throws here, and the catch turns that into false.
		    if (cur.moveToFirst()) {
		        String displayName = cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		        if(displayName.equalsIgnoreCase(name))
		        {
		        	String lookupKey = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
		        	// Deleting through the lookup URI removes the whole contact, including all its
		        	// other numbers, not just this phone entry.
		        	Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
		        	int value = ctx.getContentResolver().delete(uri, null, null); 
		        	return ( value > 0);
		        }
		    	
		    }
		} 
		catch (Exception e)
		{
		     e.printStackTrace();
		}
		finally
		{
			if (cur != null)
				cur.close();
		}
		
		return false;
	}
	
	public char getInitialSound(char c)
	{
		if(HANGUL_BEGIN_UNICODE <= c && c <= HANGUL_LAST_UNICODE)
		{
			// For example, '한' is 54620: 54620 - 44032 = 10588, and 10588 / 588 = 18, which gives
			// ㅎ. Unlike direct, tense initials such as ㄲ are kept.
			int hanBegin = (c - HANGUL_BEGIN_UNICODE);
			
			try 
			{
				int index = hanBegin / HANGUL_BASE_UNIT;

				c = INITIAL_SOUND[index];
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Characters outside the syllable block, including standalone jamo and Latin letters, are
		// returned unchanged.
		return c;
	}
	
	public boolean getMatchStringFax(String value){
		boolean match = false;

		for(int i=0; i< STR_FAX.length; i++)
		{
			// String.matches must cover the whole value, and ".*" does not cross line breaks, so a
			// multi-line value never matches. A null value throws.
			if(value.matches(".*" + STR_FAX[i] + ".*"))
			{
				match = true;
				break;
			}
		}

		return match;
	}
	
	public String getBase64Encode(String value)
	{
		// getBytes uses the platform default charset. The DEFAULT flag wraps lines and ends the
		// output with a newline, so callers comparing strings may need to trim.
		return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
	}
	
	public String getBase64Decode(String value)
	{
		return new String(Base64.decode(value, Base64.DEFAULT));
	}
	
	/*
	 * network 비활성화 유저 데이터 통화 설정 팝업
	 */
	public void networkDenyPopup(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
     	builder.setMessage(context.getString(R.string.word86));
     	builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
     	 		public void onClick(DialogInterface dialog, int which) {
     	 			dialog.dismiss();
     	 			
     	 			Intent intent = new Intent();
     	    	    // The positive button opens the system data roaming settings screen.
     	    	    intent.setAction("android.settings.DATA_ROAMING_SETTINGS");
     	    	    context.startActivity(intent);
     			}
     	 	});
     	 builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

     	 	public void onClick(DialogInterface dialog, int which) {	//	cancel
     	 		dialog.dismiss();
     	 		}
     	 	});

     	    AlertDialog dialog = builder.create();
     	    dialog.show();
	}
	
	/*
	 * 메시지 팝업 노출 
	 */
	public void showCommonDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
     	builder.setMessage(msg);
     	builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
     	 		public void onClick(DialogInterface dialog, int which) {
     	 			dialog.dismiss();
     			}
     	 	});

     	    AlertDialog dialog = builder.create();
     	    dialog.show();
	}
	
	/*
	 * 알람매니저 설정
	 */
	public void setAlarmManager()
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, PointNotifiacationService.class);
	    // The fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent on each
	    // call, so calling again replaces the pending alarm instead of adding one.
	    PendingIntent p_intent = PendingIntent.getService(context, 15342, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(System.currentTimeMillis());
	    // A one-shot wake-up two days from now; nothing here reschedules it after it fires.
	    calendar.add(Calendar.DATE ,2);
	    
	    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), p_intent); 
	}

	public void cancelAlarmManager() {
	}

	/*
	 * 상태바 알림 제거
	 */
	public void cancelAlarmNoti()
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Removes only the notification posted under this ID, so it must match the ID used when
		// that notification was shown.
		notificationManager.cancel(15300);
	}
	
	/*
	 * google 광고 id 가져오기 
	 */
	public void getGoogleAdId(){
		
		// Skipped entirely when Play services use is disabled in the app config, and the ad ID is
		// then never refreshed.
		if(Constant.Config.ENABLE_GMS){
			GoogleAppIdTask task = new GoogleAppIdTask();
			task.execute();
		}
	}
	
	private class GoogleAppIdTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String adId = null;

			try {
				adId =AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
				Log.d(TAG , "adid : " + adId);
			}catch (IllegalStateException ex){
				ex.printStackTrace();
				Log.d(TAG,"IllegalStateException");
			}catch (GooglePlayServicesRepairableException ex){
				ex.printStackTrace();
				Log.d(TAG,"GooglePlayServicesRepairableException");
			}catch (IOException ex){
				ex.printStackTrace();
				Log.d(TAG,"IOException");
			}catch (GooglePlayServicesNotAvailableException ex){
				ex.printStackTrace();
				Log.d(TAG,"GooglePlayServicesNotAvailableException");
			}

			return adId;
		}

		@Override
		protected void onPostExecute(String adId) {
			
			if(!TextUtils.isEmpty(adId)){
				new SharedData(context).setGoogleAdId(adId);

				// The ID is always stored, but it is sent to the server only after a SpecID
				// exists. A fresh random UUID is generated for every update, and nothing here
				// reads a reply from NoCallBackTask.
				if(!TextUtils.isEmpty(new SharedData(context).getSpecID())){
					String regid = new SharedData(context).getFcmToken();
					String uniqueID = UUID.randomUUID().toString();
					
					Log.d("Functions", "regid id ::::: " + regid);
					new NoCallBackTask().makeRequest(new WebService().UPDATE_REG_ID(
							new SharedData(context).getSpecID(),
							regid,
							new SharedData(context).getGoogleAdId(),
							uniqueID,
							new SharedData(context).getCountryGlpn(),
							new SharedData(context).getCountryGlnm(),
							new SharedData(context).getLanguage(),
							new SharedData(context).getCountrySeq()));
				}
			}
			

		}
	}

	public void forceLocale(String localeCode) {
		// The code is lowercased and used as a language only, so "KO" becomes Locale("ko") with no
		// country. A null code throws.
		String localeCodeLowerCase = localeCode.toLowerCase();
		
		Log.d(TAG, "code ::::: " + localeCode);

		Resources resources = context.getApplicationContext().getResources();

		Configuration overrideConfiguration = resources.getConfiguration();
		Locale overrideLocale = new Locale(localeCodeLowerCase);

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
			overrideConfiguration.setLocale(overrideLocale);
		} else {
			overrideConfiguration.locale = overrideLocale;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The context returned here is not kept, so the visible change comes from
			// updateConfiguration on the application resources.
			context.getApplicationContext().createConfigurationContext(overrideConfiguration);
			resources.updateConfiguration(overrideConfiguration, resources.getDisplayMetrics());
		} else {
			resources.updateConfiguration(overrideConfiguration, null);
		}
	}
}
