// Stand-in for the TV projection (DLNA) host library: no TV is ever found, so nothing projects.
package com.yunos.tvhelper.ui.bridge;

public class UiBridgeDef {
    public enum DlnaDevLabel {
        NONE, NEW, RECOMMEND, USED
    }

    /** Told which TV the user picked; the stand-in's picker never offers one. */
    public interface IDevpickerListener {
    }

    /** The player side of the projection control panel. */
    public interface IPlayerProjPlugin2 {
    }

    /** Told which definition the user picked for projection. */
    public interface IProjDefinitionsPickerListener {
    }
}
