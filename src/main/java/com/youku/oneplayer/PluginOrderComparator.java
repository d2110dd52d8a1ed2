/*
 * Sorts plugin config map entries in ascending priority, with ties broken by ascending order.
 */
package com.youku.oneplayer;

import java.util.Comparator;
import java.util.Map;

class PluginOrderComparator implements Comparator {

  final PluginManager pluginManager;

  PluginOrderComparator(PluginManager pluginManager) {
    this.pluginManager = pluginManager;
  }

  /**
   * Raw Comparator: both arguments are cast to map entries, so other types throw
   * ClassCastException.
   */
  @Override public int compare(Object lhs, Object rhs) {
    return compareEntries((Map.Entry<String, LayersConfigLoader.PluginConfig>) lhs,
        (Map.Entry<String, LayersConfigLoader.PluginConfig>) rhs);
  }

  /**
   * Priorities 1 and 2 give -1, so entry1 sorts first. With equal priorities, orders 3 and 5 give
   * -2.
   */
  public int compareEntries(Map.Entry<String, LayersConfigLoader.PluginConfig> entry1,
      Map.Entry<String, LayersConfigLoader.PluginConfig> entry2) {
    int result = 0;
    // 优先级相同的情况下, 按照加载顺序进行排序
    if (entry1.getValue().getPriority() == entry2.getValue().getPriority()) {
      result = entry1.getValue().getOrder() - entry2.getValue().getOrder();
    } else {
      result = entry1.getValue().getPriority() - entry2.getValue().getPriority();
    }
    return result;
  }
}
