// Stand-in for the security service's static data encryption: it does not encrypt. The result is
// the URL-safe Base64 of "id:key:data", so the request still carries every part.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.util.Base64;

public class SecurityGuardManager {
    private static final SecurityGuardManager instance = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return instance;
    }

    public SecurityGuardManager getStaticDataEncryptComp() {
        return this;
    }

    public String staticSafeEncrypt(int mode, String data, String key, String id) {
        String plain = id + ":" + key + ":" + data;
        return Base64.encodeToString(plain.getBytes(java.nio.charset.Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
