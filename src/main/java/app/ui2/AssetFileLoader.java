/*
 * Holds one of two field sets, chosen by the constructor used. The first is a scanning setup built
 * from a view, a detector client, a scan detector and shared state. The second reads assets and is
 * built from an executor, a diagnostics sink, a name and a file. For the second, the loader picks
 * a byte array for the running SDK level, opens assets through file descriptors and runs queued
 * tasks on the executor.
 */
package app.ui2;

import android.content.res.AssetManager;
import android.os.Build;
import android.view.View;

import app.detection.BarcodeDetectorClient;
import app.frames.ScanDetector;
import app.functions.ComposeFunction1;
import app.network.EnqueueChunkContinuation;
import app.profile.ProfileDiagnostics;
import app.profile.ProfileVersions;
import app.runtime.MutableValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AssetFileLoader {
    public boolean enabled;
    /**
     * The fields typed Object are shared by both constructors, so their runtime type depends on
     * which constructor ran.
     */
    public final Object host;
    public final Object delegate;
    public final Object source;
    public final Object target;
    public final Object payload;
    public Serializable state;
    public Object callback;

    public AssetFileLoader(View host, BarcodeDetectorClient delegate, ScanDetector payload, boolean enabled, MutableValue target, MutableValue source, AtomicBoolean state, ComposeFunction1 callback) {
        this.host = host;
        this.delegate = delegate;
        this.payload = payload;
        this.enabled = enabled;
        this.target = target;
        this.source = source;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Opens the named asset through its file descriptor. A FileNotFoundException whose message
     * mentions compression is reported to the diagnostics delegate first, and every
     * FileNotFoundException ends in a null return; other IOExceptions propagate.
     */
    public FileInputStream openInputStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String msg = e.getMessage();
            if (msg != null && msg.contains("compressed")) {
                ((ProfileDiagnostics) this.delegate).onCompressedAsset();
            }
            return null;
        }
    }

    /**
     * Casts host to Executor, so this works only on an instance built by the executor-based
     * constructor; the task carries the generation, the constant 6, this loader and the item.
     */
    public void dispatch(int generation, Serializable item) {
        EnqueueChunkContinuation task = new EnqueueChunkContinuation(generation, 6, this, item);
        ((Executor) this.host).execute(task);
    }

    public AssetFileLoader(AssetManager assetManager, Executor executor, ProfileDiagnostics diagnostics, String str, File file) {
        this.enabled = false;
        this.host = executor;
        this.delegate = diagnostics;
        this.source = str;
        this.target = file;
        // SDK levels below 24 or above 34 leave the key null, so payload is null there. For
        // example, SDK 29 takes the API 28 array and SDK 33 the API 31 array.
        int sdkInt = Build.VERSION.SDK_INT;
        byte[] key = null;
        if (sdkInt <= 34) {
            switch (sdkInt) {
                case 24:
                case 25:
                    key = ProfileVersions.FOR_API_24;
                    break;
                case 26:
                    key = ProfileVersions.FOR_API_26;
                    break;
                case 27:
                    key = ProfileVersions.FOR_API_27;
                    break;
                case 28:
                case 29:
                case 30:
                    key = ProfileVersions.FOR_API_28;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    key = ProfileVersions.FOR_API_31;
                    break;
            }
        }
        this.payload = key;
    }
}
