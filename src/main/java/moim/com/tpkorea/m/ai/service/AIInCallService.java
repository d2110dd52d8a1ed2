package moim.com.tpkorea.m.ai.service;

import moim.com.tpkorea.m.Util.SharedData;

/*
    AI popup shown for incoming calls (caller ID): the outgoing-call popup, shown while the
    incoming-popup setting is on.
 */
public class AIInCallService extends AIOutCallService {

    @Override
    protected boolean isPopupOn() {
        return new SharedData(this).getInCallPopup();
    }
}
