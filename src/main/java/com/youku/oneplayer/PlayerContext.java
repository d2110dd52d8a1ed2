/*
 * Holds the per-Activity state of one player instance and drives its start-up: the event bus, the
 * layer manager that owns the view tree, the plugin manager, the notifier that turns callbacks
 * into bus events, and a service registry. The constructors build only the callback manager and
 * the event bus. loadPlugins then fills defaults, validates, builds the layer manager from
 * layerUri, creates the plugin manager and the notifier, and registers this object and any plugin
 * creators. Last, it loads the plugin config from pluginConfigUri and creates the plugins, running
 * these steps on the bus executor when loading is asynchronous. Once registered, the subscriber
 * methods time plugin creation and, when the player is destroyed, tear down the layers and the bus
 * state.
 */
package com.youku.oneplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.api.Plugin;
import com.youku.oneplayer.api.PluginCreator;
import com.youku.oneplayer.api.PlayerServiceProvider;
import com.youku.playerservice.Player;
import com.youku.playerservice.UpsRequest;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 播放器上下文, 用于播放器相关数据上下文信息的保存交换, 存放一些播放器交互相关的信息, 如全局管理器等
 *
 * @see com.alibaba.layermanager.ILMLayerManager
 * @see PlayerNotifier
 * @see com.youku.oneplayer.api.PlayerServiceProvider
 * @see ActivityCallbackManager
 * @see com.youku.kubus.EventBus
 * @see com.youku.oneplayer.api.PluginCreator
 */
public class PlayerContext {

  private static final String TAG = "PlayerContext";

  // log 是否开启
  boolean logEnabled = true;

  /**
   * Passed to LayersConfigLoader.Builder.build when the layer manager is created, so it has to be
   * set before loadPlugins runs.
   */
  Uri layerUri;

  // 播放器布局容器
  volatile ILMLayerManager<ViewGroup> layerManager;
  // activity 对象
  private Activity activity;
  // application context
  Context appContext;
  // 播放参数
  private UpsRequest playerParams;
  // 播放器布局 View
  private View containerView;
  // 播放管理器
  private Player videoRequest;

  /**
   * Built in the constructor; its executor service also runs the asynchronous loading steps.
   */
  private EventBus eventBus;

  // 插件配置地址, 用于加载插件配置
  Uri pluginConfigUri;

  /**
   * Stays null until loadPlugins reaches ensureDefaults, so getPlayerService and setPlayerService
   * depend on loading having started.
   */
  private PlayerServiceProvider serviceProvider;

  /**
   * Created in initComponents on the same bus and added as an activity lifecycle listener, so
   * activity callbacks become bus events.
   */
  private PlayerNotifier notifier;
  /**
   * Null until initComponents runs; createPlugins checks for this before using it.
   */
  PluginManager pluginManager;

  private ActivityCallbackManager activityCallbackManager;
  /**
   * Copied into the plugin factory by registerPluginCreators; setPluginCreators refuses changes
   * once plugins are marked as created.
   */
  private Map<String, PluginCreator> pluginCreators;

  /**
   * Set when the on_plugins_create_begin event arrives and used as the base for the total creation
   * time.
   */
  private long createBeginTime;

  /**
   * Time of the previous plugin-created event, so each log line shows the time spent on one
   * plugin.
   */
  private long lastPluginCreateTime;

  /**
   * Index shown in the per-plugin log line; it advances only while logging is enabled.
   */
  private long pluginCount;

  /**
   * Created eagerly, so getExtras never returns null.
   */
  private Bundle extras = new Bundle();

  /**
   * Only stored and returned here; it is separate from the pluginCreators map.
   */
  private PluginCreator pluginCreator;

  // 插件是否启动加载
  boolean pluginsInited;
  // 插件加载开始时间
  long loadStartTime;

  public PlayerContext(Activity activity) {
    this(activity, null);
  }

  public PlayerContext(Activity activity, UpsRequest params) {
    this(activity, params, true);
  }

  /**
   * The activity must be non-null because its application context is read at once. The layer
   * manager, plugin manager and notifier stay null until loadPlugins.
   */
  public PlayerContext(Activity activity, UpsRequest params, boolean logEnabled) {
    this.activityCallbackManager = new ActivityCallbackManager();
    this.activity = activity;
    this.appContext = activity.getApplicationContext();
    this.playerParams = params;
    this.logEnabled = logEnabled;
    initEventBus();
  }

  private void initEventBus() {
    this.eventBus = new EventBusBuilder().loggable(logEnabled).build();
  }

  /**
   * The layer manager is built before the plugin manager and notifier exist, and the defaults and
   * checks come first so that a missing activity fails before anything is built.
   */
  private void setupComponents() {
    ensureDefaults();
    createLayerManager();
    initComponents();
  }

  /**
   * Fills missing defaults, then checks; the check throws IllegalStateException if the activity or
   * callback manager is null.
   */
  private void ensureDefaults() {
    if (activityCallbackManager == null) {
      activityCallbackManager = new ActivityCallbackManager();
    }
    if (serviceProvider == null) {
      serviceProvider = new DefaultPlayerServiceProvider();
    }
    validateComponents();
  }

  /**
   * 开始加载插件, 可以选择是否异步加载
   *
   * @param async true 表示异步加载插件, false 表示同步加载插件
   */
  public void loadPlugins(boolean async) {
    if (async) {
      loadPluginsAsync();
    } else {
      initPlugins();
    }
  }

  /**
   * Synchronous path: every step runs on the calling thread. If plugins have already been marked
   * as created, it throws instead of building a second set.
   */
  private void initPlugins() {
    if (pluginsInited) {
      throw new IllegalStateException("plugins has been inited, don't reload again");
    }
    // Base time for the two cost logs in createPlugins.
    loadStartTime = SystemClock.uptimeMillis();
    setupComponents();
    // 创建插件
    createPlugins();
    // 标记已经启动创建插件
    pluginsInited = true;
  }

  public void loadPluginsSync() {
    loadPlugins(false);
  }

  /**
   * Defaults and validation run on the caller, so their failures are thrown synchronously;
   * building the layer manager and components, then creating plugins, happen as two tasks on the
   * bus executor.
   */
  private void loadPluginsAsync() {
    if (pluginsInited) {
      throw new IllegalStateException("plugins has been inited, don't reload again");
    }
    loadStartTime = SystemClock.uptimeMillis();
    ensureDefaults();
    Future future = eventBus.getExecutorService().submit(new Runnable() {
      @Override public void run() {
        createLayerManager();
        initComponents();
      }
    }, layerManager);
    // Waiting on the future makes createPlugins run after initComponents has created
    // pluginManager. If that task failed, the exception is printed and no plugins are created.
    eventBus.getExecutorService().execute(new Runnable() {
      @Override public void run() {
        try {
          // An interrupted wait prints the stack trace but falls through to createPlugins; only an
          // ExecutionException stops plugin creation.
          future.get();
        } catch (InterruptedException e) {
          e.printStackTrace();
        } catch (ExecutionException e) {
          e.printStackTrace();
          return;
        }
        createPlugins();
        // 标记已经启动创建插件
        pluginsInited = true;
      }
    });
  }

  /**
   * Returns null before the layer manager has been built.
   */
  public ILMLayerManager getLayerManager(){
    return layerManager;
  }

  public UpsRequest getPlayerParams() {
    return playerParams;
  }

  public void setPlayerParams(UpsRequest playerParams) {
    this.playerParams = playerParams;
  }

  /**
   * 获取的管理器中的全局容器
   *
   * @return 返回全局 ViewGroup 对象
   */
  public ViewGroup getRootContainer() {
    // Returns null until loadPlugins has created the layer manager.
    return layerManager != null ? layerManager.getRootUIContainer() : null;
  }

  /**
   * Only stores the view and returns the same argument.
   */
  public View setContainerView(View containerView) {
    this.containerView = containerView;
    return containerView;
  }

  /**
   * Returns the same field as getPlayer.
   */
  public Player getVideoRequest() {
    return videoRequest;
  }

  public void setVideoRequest(Player videoRequest) {
    this.videoRequest = videoRequest;
  }

  public EventBus getEventBus() {
    return eventBus;
  }

  /**
   * Does nothing while pluginManager is null. Otherwise it loads the config and then creates the
   * plugins, logging the milliseconds elapsed since loadStartTime after each step.
   */
  private void createPlugins() {
    if (pluginManager != null) {
      pluginManager.loadPluginConfig(pluginConfigUri);
      Log.v(TAG, "loadPluginConfig cost loadTime " + (SystemClock.uptimeMillis() - loadStartTime) + " ms in " + Thread.currentThread());
      pluginManager.createRealPlugin();
      Log.v(TAG, "initPluginsFromConfig cost loadTime " + (SystemClock.uptimeMillis() - loadStartTime) + " ms in " + Thread.currentThread());
    }
  }

  /**
   * Registering with the bus here, rather than in the constructor, means the subscriber methods
   * below receive events only after loading has begun. By then the layer manager exists, which
   * onDestroy relies on.
   */
  final void initComponents() {
    pluginManager = new PluginManager(this);
    notifier = new PlayerNotifier(eventBus);
    if (activityCallbackManager != null) {
      activityCallbackManager.addActivityLifeCycleListener(notifier);
    }
    eventBus.register(this);
    registerPluginCreators();
  }

  /**
   * Skips a null or empty map; otherwise each name is registered with the creator it maps to, in
   * the map's iteration order.
   */
  private void registerPluginCreators() {
    if (pluginCreators != null && pluginCreators.size() > 0) {
      for (Map.Entry<String, PluginCreator> entry : pluginCreators.entrySet()) {
        pluginManager.getPluginFactory().registerCreator(entry.getKey(), entry.getValue());
      }
    }
  }

  public ActivityCallbackManager getActivityCallbackManager() {
    return activityCallbackManager;
  }

  /**
   * Runs in the posting thread. It removes and releases all layers, clears sticky events such as
   * the cached on_new_request event, and unregisters this object so it receives no further events.
   */
  @Subscribe(
      eventType = "kubus://player/notification/on_player_destroy",
      priority = 0,
      threadMode = ThreadMode.POSTING
  )
  public void onDestroy(Event event) {
    layerManager.removeAllLayers();
    layerManager.release();
    eventBus.removeAllStickyEvents();
    eventBus.unregister(this);
  }

  @Subscribe(
      eventType = "kubus://player/notification/on_plugins_create_begin",
      threadMode = ThreadMode.BACKGROUND,
      priority = 2
  )
  public void onPluginCreateBegin(Event event) {
    // Resets the timers and the counter, so a later creation round is measured from its own start.
    createBeginTime = SystemClock.uptimeMillis();
    lastPluginCreateTime = createBeginTime;
    pluginCount = 0;
  }

  @Subscribe(
      eventType = "kubus://player/notification/on_plugins_create_finish",
      threadMode = ThreadMode.BACKGROUND,
      priority = 2
  )
  public void onPluginCreateFinish(Event event) {
    if(logEnabled){
      Log.v(TAG, String.format("cost %6d ms for create plugins", SystemClock.uptimeMillis() - createBeginTime));
    }
  }

  /**
   * Expects event.data to be a map with "plugin" and "config" entries. It throws when the plugin
   * is null or has no name; otherwise it logs the time since the previous plugin. Example: begin
   * at 1000 ms and first plugin at 1012 ms logs 12 ms with index 0, then lastPluginCreateTime
   * becomes 1012 and pluginCount 1.
   */
  @Subscribe(
      eventType = "kubus://player/notification/on_plugin_created",
      threadMode = ThreadMode.BACKGROUND,
      priority = 1
  )
  public void onPluginCreated(Event event) {
    if (event != null && event.data != null) {
      Map<String, Object> data = (Map<String, Object>) event.data;
      if (data != null) {
        Plugin plugin = (Plugin) data.get("plugin");
        LayersConfigLoader.PluginConfig config = (LayersConfigLoader.PluginConfig) data.get("config");
        if (plugin == null) {
          if (config != null) {
            throw new IllegalStateException("plugin [" + config.getName() + "] create failed, plugin is null");
          } else {
            throw new IllegalStateException("plugin create failed, plugin and config is null");
          }
        } else {
          if (TextUtils.isEmpty(plugin.getName())) {
            throw new IllegalStateException("must be some thing wrong, the plugin has no name");
          }
        }
        if(logEnabled){
          Log.v(TAG, String.format("cost %5d ms for create plugin [%2d:%s] ", SystemClock.uptimeMillis() - lastPluginCreateTime, pluginCount++, plugin.getName()));
        }
        // Updated even when logging is off, so the next interval stays correct if logging is later
        // enabled.
        lastPluginCreateTime = SystemClock.uptimeMillis();
      }
    }
  }

  public PlayerNotifier getNotifier() {
    return notifier;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public Context getAppContext() {
    return appContext;
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * Must be called before loadPlugins; after plugins are marked as created it throws.
   */
  public void setPluginCreators(Map<String, PluginCreator> pluginCreators) {
    if (pluginsInited) {
      throw new IllegalStateException("setPluginCreators only can be called before loadPlugins!!!");
    }
    this.pluginCreators = pluginCreators;
  }

  /**
   * Throws IllegalStateException naming whichever of the two required fields is null.
   */
  private boolean validateComponents() {
    checkNotNull(activity, "mActivity should not be null");
    checkNotNull(activityCallbackManager, "mActivityCallbackManager should not be null");
    return false;
  }

  private void checkNotNull(Object o, String s) {
    if (o == null) {
      throw new IllegalStateException(s);
    }
  }

  /**
   * Read in createPlugins, so it has to be set before plugin creation runs.
   */
  public void setPluginConfigUri(Uri mPluginConfigUri) {
    this.pluginConfigUri = mPluginConfigUri;
  }

  /**
   * 获取的播放器服务, 用于数据缓存交换
   * @param uri 服务的名称
   * @see com.youku.oneplayer.api.PlayerServiceProvider
   * @return 返回对应的播放器服务
   */
  public IPlayerService getPlayerService(String uri) {
    // Delegates to the provider, which is set only once ensureDefaults has run.
    return serviceProvider.getService(uri);
  }

  public void setPlayerService(String uri, IPlayerService service) {
    serviceProvider.setService(uri, service);
  }

  public Bundle getExtras() {
    return extras;
  }

  public void setPluginCreator(PluginCreator pluginCreator) {
    this.pluginCreator = pluginCreator;
  }

  public PluginCreator getPluginCreator() {
    return pluginCreator;
  }

  /**
   * layerManager is volatile, so a value written here on the executor thread is visible to getters
   * called on other threads.
   */
  private void createLayerManager() {
    layerManager = new LayersConfigLoader.Builder(appContext).build(layerUri);
  }

  public Player getPlayer() {
    return videoRequest;
  }
}
