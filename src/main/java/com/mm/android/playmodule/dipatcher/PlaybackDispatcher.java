/*
 * Adds to the base dispatcher two static helpers that move a named channel config between a device
 * and a Java object. getConfig fetches the config text and parses it into info; setConfig packs
 * info into text and sends it. Both take a login handle and the size of the char buffer they
 * allocate.
 */
package com.mm.android.playmodule.dipatcher;

import com.company.NetSDK.INetSDK;
import com.mm.android.playmodule.base.BaseDispatcher;
import com.mm.android.playmodule.controller.PlayController;
import com.mm.android.playmodule.controller.StreamController;
import com.mm.android.playmodule.mvp.contract.play.PlayView;
import com.mm.android.playmodule.mvp.control.DeviceProvider;
import com.mm.android.playmodule.mvp.presenter.AbstractPlayPresenter;

import java.lang.ref.WeakReference;

/** Playback windows: the device configs that playback and its tools read and write by name. */
public class PlaybackDispatcher<T extends PlayView, F extends DeviceProvider> extends BaseDispatcher<T, F> {

    public PlaybackDispatcher(WeakReference<T> mView, F provider, PlayController playController, StreamController streamController, AbstractPlayPresenter mPresenter) {
        super(mView, provider, playController, streamController, mPresenter);
    }

    /** Reads the named config of a channel into info, through a buffer of bufferSize chars. */
    public static boolean getConfig(String command, Object info, long loginId, int channel, int bufferSize) {
        char[] buffer = new char[bufferSize];
        Integer error = 0;
        // Parsing runs only when the fetch succeeds, because of the &&; 5000 is passed to the
        // fetch as its wait.
        return INetSDK.GetNewDevConfig(loginId, command, channel, buffer, bufferSize, error, 5000)
                && INetSDK.ParseData(command, buffer, info, null);
    }

    /** Writes info as the named config of a channel, through a buffer of bufferSize chars. */
    public static boolean setConfig(String command, Object info, long loginId, int channel, int bufferSize) {
        char[] buffer = new char[bufferSize];
        Integer error = 0;
        Integer restart = 0;
        // Nothing is sent unless packing into the buffer succeeds; 5000 is passed to the send as
        // its wait.
        return INetSDK.PacketData(command, info, buffer, bufferSize)
                && INetSDK.SetNewDevConfig(loginId, command, channel, buffer, bufferSize, error, restart, 5000);
    }
}
