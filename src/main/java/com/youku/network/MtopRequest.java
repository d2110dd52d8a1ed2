/*
 * Holds the settings for one mtop request in mutable fields, with defaults set where the fields
 * are declared and the constructor choosing MethodEnum.GET. Callers get an instance through
 * create() or the constructor, then fill it through the setters and the add methods. The header,
 * query, path and custom parameter maps are returned directly, so changes made through a returned
 * map change the request itself. buildKey derives a lookup key from the path and query.
 */
package com.youku.network;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

public class MtopRequest {
   private Mtop mtop;
   private String apiName;
   private String apiVersion2;
   private String host;
   private String sessionId;
   private String ttid;
   /**
    * Connect and socket timeouts both start at 10000, and the read and write timeouts below have
    * the same default.
    */
   private int connectTimeout = 10000;
   private int socketTimeout = 10000;
   /**
    * The string httpMethod and the MethodEnum field method are stored separately, so setHttpMethod
    * does not change what getMethod returns.
    */
   private String httpMethod = "GET";
   private String charset = "UTF-8";
   private boolean secure = true;
   private String bizType;
   private boolean apiVersion;
   private boolean needLogin;
   private String appKey;
   private String deviceId;
   private String path;
   private String query;
   private RequestParams2 request;
   /**
    * retryTimes starts at 2, cacheTime below at -1 and priority at 2. No method of this class
    * changes them, so every instance reports 2, -1 and 2.
    */
   private int retryTimes = 2;
   private Map<String, String> headers = new HashMap();
   private int cacheTime = -1;
   private Map<String, String> sessionId2;
   private String appVersion;
   private boolean isNeedEcode2;
   private boolean isNeedEcode;
   private ProtocolEnum protocol;
   private String userAgent;
   private Map<String, String> queryParams = new HashMap();
   /**
    * The body starts as the empty JSON object "{}" rather than null, and getData returns that
    * until setData is called.
    */
   private String data = "{}";
   private Map<String, String> pathParams = new HashMap();
   private Map<String, String> customParams = new HashMap();
   private int priority = 2;
   private int readTimeout = 10000;
   private int writeTimeout = 10000;
   private MethodEnum method;

   public static MtopRequest create() {
      return new MtopRequest();
   }

   public MtopRequest() {
      this.method = MethodEnum.GET;
   }

   public String getApiName() {
      return this.apiName;
   }

   public void setApiName(String apiName) {
      this.apiName = apiName;
   }

   public String getApiVersion() {
      return this.apiVersion2;
   }

   public void setApiVersion(String apiVersion) {
      this.apiVersion2 = apiVersion;
   }

   public String getSessionId() {
      return this.sessionId;
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public String getTtid() {
      return this.ttid;
   }

   public void setTtid(String ttid) {
      this.ttid = ttid;
   }

   public int getConnectTimeout() {
      return this.connectTimeout;
   }

   public void setConnectTimeout(int connectTimeout) {
      this.connectTimeout = connectTimeout;
   }

   public int getSocketTimeout() {
      return this.socketTimeout;
   }

   public void setSocketTimeout(int socketTimeout) {
      this.socketTimeout = socketTimeout;
   }

   public String getHttpMethod() {
      return this.httpMethod;
   }

   public void setHttpMethod(String httpMethod) {
      this.httpMethod = httpMethod;
   }

   public boolean isSecure() {
      return this.secure;
   }

   public void setSecure(boolean secure) {
      this.secure = secure;
   }

   public int getRetryTimes() {
      return this.retryTimes;
   }

   public Map<String, String> getHeaders() {
      return this.headers;
   }

   public void addHeader(String k, String v) {
      // A repeated header name replaces the earlier value, because HashMap.put keeps one value per
      // key.
      this.headers.put(k, v);
   }

   public Map<String, String> getQueryParams() {
      return this.queryParams;
   }

   public String getHost() {
      return this.host;
   }

   public String getCharset() {
      return this.charset;
   }

   public String getPath() {
      return this.path;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public String getQuery() {
      return this.query;
   }

   public void setQuery(String query) {
      this.query = query;
   }

   public String getData() {
      return this.data;
   }

   public void setData(String data) {
      this.data = data;
   }

   public boolean isNeedLogin() {
      return this.needLogin;
   }

   public void setNeedLogin(boolean needLogin) {
      this.needLogin = needLogin;
   }

   /**
    * Reads the field isNeedEcode2; the field isNeedEcode backs isPriorityFlag instead.
    */
   public boolean isNeedEcode() {
      return this.isNeedEcode2;
   }

   /**
    * Returns the map held in sessionId2, which starts as null, so callers must handle a null
    * result.
    */
   public Map<String, String> getExtras() {
      return this.sessionId2;
   }

   public ProtocolEnum getProtocol() {
      return this.protocol;
   }

   public String getBizType() {
      return this.bizType;
   }

   public String getAppKey() {
      return this.appKey;
   }

   public String getDeviceId() {
      return this.deviceId;
   }

   public int getCacheTime() {
      return this.cacheTime;
   }

   public String getAppVersion() {
      return this.appVersion;
   }

   public String getUserAgent() {
      return this.userAgent;
   }

   public boolean isPriorityFlag() {
      return this.isNeedEcode;
   }

   /**
    * Backed by the boolean field apiVersion, which defaults to false; the version string is kept
    * in apiVersion2.
    */
   public boolean isPostFlag() {
      return this.apiVersion;
   }

   public Mtop getMtop() {
      return this.mtop;
   }

   /**
    * Joins path and query through StringUtils.concatStr2LowerCase only when both are non-blank and
    * otherwise returns null. For example, a request with a path set but a null query has no key.
    */
   public String buildKey() {
      return !StringUtils.isBlank(this.path) && !StringUtils.isBlank(this.query)?StringUtils.concatStr2LowerCase(new String[]{this.path, this.query}):null;
   }

   public Map<String, String> getPathParams() {
      return this.pathParams;
   }

   public void addPathParam(String k, String v) {
      // As with headers, a repeated key overwrites the earlier path parameter.
      this.pathParams.put(k, v);
   }

   public Map<String, String> getCustomParams() {
      return this.customParams;
   }

   public int getPriority() {
      return this.priority;
   }

   public int getReadTimeout() {
      return this.readTimeout;
   }

   public void setReadTimeout(int readTimeout) {
      this.readTimeout = readTimeout;
   }

   public int getWriteTimeout() {
      return this.writeTimeout;
   }

   public void setWriteTimeout(int writeTimeout) {
      this.writeTimeout = writeTimeout;
   }

   public MethodEnum getMethod() {
      return this.method;
   }

   public RequestParams2 getRequest() {
      return this.request;
   }
}
