package moim.com.tpkorea.m.point.task;

import moim.com.tpkorea.m.etc.task.NoCallBackTask;

/**
 * Tells the server that a point entry's "new" mark was seen: a fire-and-forget GET whose answer
 * is not used.
 */
public class setPointNewIconTask extends NoCallBackTask {
}
