// Stand-in for the network SDK's per-request statistics; nothing fills them.
package anetwork.channel.statist;

public class StatisticData {
}
