/*
 * Holds two periodic tasks, each paired with its period in milliseconds: a Wi-Fi scan trigger
 * every 60000 ms and a registered-cell collector every 1000 ms. Both read their context,
 * TelephonyManager and cell handler from config.vigo. Each catches and drops every exception, so a
 * failing run simply ends. The two static future fields start null and are not set here.
 */
package vigo.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * Контейнер для {@link Runnable}'ов, которые обновляют данные о радио-интерфейсах устройства как Wi-Fi, так и телефонного.
 */
class VigoDataUpdaters {
    
    /**
     * Задача, которая раз в минуту запускает сканирование Wi-Fi, если выданы нужные разрешения.
     */
    static final Pair<? extends Runnable, Long> WIFI_UPDATER = new Pair<>(new Runnable() {
        // Suppressed because the permissions are checked by hand before startScan is called.
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            try {
                Context ctx = config.vigo.ctx;
                // The first check fails only when all three permissions are denied. The version
                // branches below then replace that result, so on releases before API 28 any one of
                // the three is enough.
                boolean hasPermissions = true;
                // Проверяем разрешения.
                
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                ) {
                    hasPermissions = false;
                }
                
                int tsv = config.context.getApplicationInfo().targetSdkVersion;
                // The operators group as P, or (Q and target below Q). Both cases need coarse or
                // fine location plus Wi-Fi state.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && tsv < Build.VERSION_CODES.Q) {
                    hasPermissions = (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tsv >= Build.VERSION_CODES.Q) {
                    // With API 29+ and a target of 29+, background location is also required. For
                    // example, API 30 and target 30 with fine location and Wi-Fi state but no
                    // background location skips the scan.
                    hasPermissions = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
                }
                // Разрешения не выданы, делать следующую часть не нужно.
                if (!hasPermissions)
                    return;
                
                // Запускаем сканирование.
                WifiManager manager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                // getSystemService can return null, in which case no scan starts.
                if (manager != null) {
                    manager.startScan();
                }
            } catch (Exception ignored) {
            }
        }
    }, 60000L);
    
    /**
     * Задача, которая раз в секунду собирает зарегистрированные соты
     * и передаёт их обработчику {@code cellUpdateHandler}.
     */
    static final Pair<? extends Runnable, Long> CELL_INFO_UPDATER = new Pair<>(new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            try {
                // With no TelephonyManager or a null cell list, the handler is not called on this
                // run.
                TelephonyManager tm = config.vigo.tm;
                List<CellInfo> infoList = null;
                if (tm != null) {
                    infoList = tm.getAllCellInfo();
                }
                
                if (infoList != null) {
                    // Only registered cells are kept, and null entries are skipped. When none are
                    // registered, the handler still receives an empty list.
                    List<CellInfo> result = new ArrayList<>();
                    for (CellInfo info: infoList) {
                        if (info != null && info.isRegistered()) {
                            result.add(info);
                        }
                    }
                    
                    config.vigo.cellUpdateHandler.onRegisteredCellInfoUpdate(result);
                }
            } catch (Exception ignored) {}
        }
    }, 1000L);
    
    /**
     * Starts null; nothing in this class assigns it.
     */
    static ScheduledFuture<?> WIFI_FUTURE = null;

    static ScheduledFuture<?> CELLS_FUTURE = null;
    
}
