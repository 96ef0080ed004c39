/*
 * Holds only enum types for configuring the device list (choose mode, playback window type and
 * default data type), with no fields or logic of their own.
 */
package com.mm.android.mobilecommon.utils;

public class ConstantHelper {
    /**
     * 通道选择的单选模式与多选模式
     */
    public enum DeviceListChooseMode{
        single,multiple
    }

    /**
     * 播放窗口类型，用于DeviceList区分回放界面和全屏界面，虽然回放界面
     * 没有用到单选模式，但是对应回放逻辑应该针对单、多选进行区分，
     * 所以此处使用该type
     */
    public enum DeviceListWindowType{
        playdialog,
        fullscreen
    }

    /**
     * 默认数据类型
     */
    public enum DeviceListDataType{
        preview, playback_only_camera, playback, door, alarm, access,arc
    }
}
