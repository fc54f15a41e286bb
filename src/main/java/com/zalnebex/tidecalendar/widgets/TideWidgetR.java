/*
 * Drives the tide calendar home-screen widgets. onReceive routes each click or system action
 * either to month navigation in the shared TideCalendar singleton, followed by a redraw of every
 * widget, or to starting an app screen. Each redraw builds a fresh RemoteViews, binds the list to
 * WidgetService with per-widget intent data, and attaches click broadcasts that return to this
 * class. It also registers a forever observer on the user location LiveData, which pushes year,
 * month and location name whenever it emits. The static widgetObservers map keeps one observer per
 * widget id across provider instances, while the month being shown lives only in the singleton.
 */
package com.zalnebex.tidecalendar.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zalnebex.tidecalendar.R;
import com.zalnebex.tidecalendar.room.AppDatabase;
import com.zalnebex.tidecalendar.service.WidgetService;

import app.forecast.TideStation;

import app.repository.TideCalendar;
import app.repository.TideRepository;
import app.repository.TideUtils;

public class TideWidgetR extends AppWidgetProvider {
    private final String tag = "WIDGETS";
    /**
     * Taken from the singleton on each use, so every widget shows the same month.
     */
    private TideCalendar calendarState;
    private AppDatabase database;
    /**
     * The last LiveData and observer registered by this provider instance. onDisabled removes only
     * this pair.
     */
    private LiveData userDataLiveData;
    private Observer userDataObserver;
    // Each widget's location observer and its LiveData, so a redraw replaces the observer instead
    // of adding one more.
    private static final SparseArray<Pair<LiveData, Observer>> widgetObservers = new SparseArray<>();

    /**
     * Modes for shiftMonthAndCheck. Any other value moves nothing but still runs the data check.
     */
    final int MODE_NEXT_MONTH = 1;
    final int MODE_PREV_MONTH = 2;
    final int MODE_TODAY = 3;

    // 달력 조작.
    private boolean shiftMonthAndCheck(Context context, int mode) {
        // Moves the shared calendar by mode, then looks up tide detail for the user's location
        // code on the new date. If none exists, it shows a toast, undoes a next or previous move
        // and returns false. For example, stepping from month 12 to month 1 of the next year with
        // no rows for it toasts and steps back to month 12. A today move is never undone, and the
        // date-change and today callers ignore the result.
        database = AppDatabase.getInstance(context);
        calendarState = TideCalendar.getInstance();
        // 다음달, 이전달, 오늘로 이동
        if (mode == MODE_NEXT_MONTH) calendarState.setNextMonth();
        else if (mode == MODE_PREV_MONTH) calendarState.setPrevMonth();
        else if (mode == MODE_TODAY) calendarState.setTodayInfo();

        // Requires a stored user data row, because getLocationCode is called on getUserData's
        // result directly.
        if (database.tideDao().getTideInfoDtl(database.tideDao().getUserData().getLocationCode(),
                calendarState.getFullDate()) == null) {
            TideUtils.showToast(context,
                    String.format("해당 월의 조석정보가 존재하지 않습니다.[%s-%s]",
                            calendarState.getYear(), calendarState.getMonth()), Toast.LENGTH_SHORT);

            if (mode == MODE_NEXT_MONTH) calendarState.setPrevMonth();
            else if (mode == MODE_PREV_MONTH) calendarState.setNextMonth();

            return false;
        } else return true;
    }

    /**
     * Rebuilds the complete view set for one widget: list adapter, every click intent and the
     * location observer. The views reach the screen only when the observer fires.
     */
    private void updateWidgetView(Context context, AppWidgetManager appWidgetManager,
                                  int widgetId) {
        database = AppDatabase.getInstance(context);
        // 리포지토리 컨텍스트 세팅
        TideRepository.setContext(context);
        // 달력 객체및 상태정보 가져오기
        calendarState = TideCalendar.getInstance();

        TideUtils.log(tag, "ON WIDGET UPDATE!");

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_tide_layout_r);

        Intent listViewIntent = new Intent(context, WidgetService.class);
        listViewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Using the intent's own URI as its data makes each widget's intent unequal under
        // Intent.filterEquals, which ignores extras. The service therefore creates a factory per
        // widget instead of reusing one.
        listViewIntent.setData(Uri.parse(listViewIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widget_list, listViewIntent);
        // List rows fill in this template, so tapping a row broadcasts ACTION_ZOOM back here with
        // the row's extras merged in. FLAG_MUTABLE is what allows that fill-in.
        views.setPendingIntentTemplate(R.id.widget_list,
                PendingIntent.getBroadcast(context, 0, new Intent(context, TideWidgetR.class)
                        .setAction(TideUtils.ACTION_ZOOM),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // 달력 클릭 이벤트 처리.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, TideWidgetR.class)
                        .setAction(TideUtils.ACTION_CAL_PREV),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Every PendingIntent here uses request code 0. They stay distinct only because each
        // carries a different action, so FLAG_UPDATE_CURRENT does not merge them.
        views.setOnClickPendingIntent(R.id.widget_btn_month_prev, pendingIntent);

        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context,
                TideWidgetR.class).setAction(TideUtils.ACTION_CAL_NEXT),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setOnClickPendingIntent(R.id.widget_btn_month_next, pendingIntent);
        // The year and month labels build identical ACTION_CAL_TODAY intents and therefore resolve
        // to the same PendingIntent.
        views.setOnClickPendingIntent(R.id.widget_tv_year, PendingIntent.getBroadcast(context,
                0, new Intent(context, TideWidgetR.class).setAction(TideUtils.ACTION_CAL_TODAY),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        views.setOnClickPendingIntent(R.id.widget_tv_month, PendingIntent.getBroadcast(context,
                0, new Intent(context, TideWidgetR.class).setAction(TideUtils.ACTION_CAL_TODAY),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // 버튼 관련 처리
        views.setOnClickPendingIntent(R.id.widget_tv_location,
                PendingIntent.getBroadcast(context,
                        0, new Intent(context, TideWidgetR.class)
                                .setAction(TideUtils.ACTION_CALL_LOCATION),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        views.setOnClickPendingIntent(R.id.widget_btn_favorite,
                PendingIntent.getBroadcast(context,
                        0, new Intent(context, TideWidgetR.class)
                                .setAction(TideUtils.ACTION_CALL_FAVORITE),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        views.setOnClickPendingIntent(R.id.widget_btn_mapview,
                PendingIntent.getBroadcast(context,
                        0, new Intent(context, TideWidgetR.class)
                                .setAction(TideUtils.ACTION_CALL_MAPVIEW),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        views.setOnClickPendingIntent(R.id.widget_btn_windy,
                PendingIntent.getBroadcast(context,
                        0, new Intent(context, TideWidgetR.class)
                                .setAction(TideUtils.ACTION_CALL_WINDY),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        views.setOnClickPendingIntent(R.id.widget_btn_setting,
                PendingIntent.getBroadcast(context,
                        0, new Intent(context, TideWidgetR.class)
                                .setAction(TideUtils.ACTION_CALL_SETTING),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        views.setOnClickPendingIntent(R.id.widget_btn_weather,
                PendingIntent.getBroadcast(context,
                        0, new Intent(context, TideWidgetR.class)
                                .setAction(TideUtils.ACTION_MODE_CHANGE),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // 로케이션 셋팅 처리를 옵저버로 구현
        Pair<LiveData, Observer> previous = widgetObservers.get(widgetId);
        // previous.first is the LiveData the old observer was attached to, which may be a
        // different object from the one fetched next. Removing it there stops the old observer
        // from pushing stale views.
        if (previous != null) previous.first.removeObserver(previous.second);
        userDataLiveData = database.tideDao().getUserDataForLiveData();
        userDataObserver = new Observer() {

            @Override
            public void onChanged(Object o) {
                TideUtils.log(tag, "ON CHANGED IN OBSERVER");
                // Each emission is expected to be a non-null TideStation, since getLocationName is
                // called on it directly.
                TideStation location = (TideStation) o;
                // The captured views and widgetId mean each location change pushes this widget's
                // full view set again, so the year and month are read from the shared calendar now.
                // 설정 텍스트 바인딩
                views.setTextViewText(R.id.widget_tv_year, calendarState.getYear());
                views.setTextViewText(R.id.widget_tv_month, calendarState.getMonth());
                views.setTextViewText(R.id.widget_tv_location, location.getLocationName());
                // Pushes the full RemoteViews, click intents included, so this single call redraws
                // the widget. List rows are refreshed separately through
                // notifyAppWidgetViewDataChanged.
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        };
        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed on the next redraw or in onDisabled. LiveData delivers any current value on
        // registration, which gives the first draw.
        userDataLiveData.observeForever(userDataObserver);
        // Recording the pair under the widget id is what lets the next redraw of the same widget
        // find and remove it.
        widgetObservers.put(widgetId, new Pair<>(userDataLiveData, userDataObserver));
    }

    private void refreshAllWidgets(Context context, AppWidgetManager appWidgetManager,
                                   RemoteViews views) {
        // ComponentName 에 해당하는 AppWidget 을 갱신해야 하기 때문에 ComponentName 을 만듭니다.
        ComponentName compName = new ComponentName(context, getClass());
        // appWidgetManager 를 이용하여 모든 AppWidget 을 가져옵니다.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(compName);

        // 각 AppWidget 을 하나씩 갱신합니다.
        for (int appWidgetId : appWidgetIds) {
            // widget_list 를 갱신합니다.
            appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetId, R.id.widget_list );

            // Each id is first told its list data changed and then fully redrawn. With no widgets
            // placed, the loop does nothing.
            updateWidgetView(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Sends one explicit copy of the intent to each receiver the package manager matches. Android
     * no longer delivers most implicit broadcasts to manifest-declared receivers. With no matches,
     * nothing is sent.
     */
    public static void sendImplicitBroadcast(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> matches = pm.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo resolveInfo : matches) {
            Intent explicit = new Intent(intent);
            ComponentName cn =
                    new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                            resolveInfo.activityInfo.name);

            explicit.setComponent(cn);
            context.sendBroadcast(explicit);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        TideUtils.log(tag, "ON DELETED");
        // 위젯이 삭제될 때 호출됩니다.
    }

    @Override
    public void onDisabled(Context context) {
        TideUtils.log(tag, "ON DISABLED");
        // 마지막 위젯이 지워질 때 호출됩니다.
        if (userDataLiveData != null && userDataLiveData.hasObservers()) {
            // Only the pair held in this instance's fields is removed; entries in widgetObservers
            // are left as they are.
            userDataLiveData.removeObserver(userDataObserver);
        }
    }

    @Override
    public void onEnabled(Context context) {
        TideUtils.log(tag, "ON ENABLED");
        // 위젯을 처음에 설치할 때 호출됩니다.
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first dispatches standard widget broadcasts, such as update, deleted,
        // enabled and disabled, to the callbacks in this class; the custom actions are matched
        // after it.
        super.onReceive(context, intent);
        TideUtils.log(tag, "ON RECEIVE");
        // <intent-filter>로 필터링 된 액션이 들어올 때마다 호출됩니다.
        String packageName = context.getPackageName();
        String action = intent.getAction();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(packageName, R.layout.widget_tide_layout_r);
        Bundle extra = new Bundle();

        TideUtils.log(tag, action);

        // A date change jumps to today's month and redraws whether or not data exists for that
        // month.
        if (Intent.ACTION_DATE_CHANGED.equals(action)) {
            shiftMonthAndCheck(context, MODE_TODAY);
            refreshAllWidgets(context, appWidgetManager, views);
        } else if (TideUtils.ACTION_CAL_NEXT.equals(action)) {
            // Navigation redraws only when the target month has data. Otherwise shiftMonthAndCheck
            // has already stepped back and shown a toast.
            if (shiftMonthAndCheck(context, MODE_NEXT_MONTH)) refreshAllWidgets(context, appWidgetManager, views);
        } else if (TideUtils.ACTION_CAL_PREV.equals(action)) {
            if (shiftMonthAndCheck(context, MODE_PREV_MONTH)) refreshAllWidgets(context, appWidgetManager, views);
        } else if (TideUtils.ACTION_CAL_TODAY.equals(action)) {
            shiftMonthAndCheck(context, MODE_TODAY);
            refreshAllWidgets(context, appWidgetManager, views);
        } else if (TideUtils.ACTION_UPDATE_DIRECTLY.equals(action)) {
            // 위젯에서 강제로 호출하는 용도.
            TideUtils.log(tag, "업데이트 되었네. 알람이 오는군.");
            refreshAllWidgets(context, appWidgetManager, views);
        } else if (action.equals(TideUtils.ACTION_MODE_CHANGE)) {
            extra.putString("mode", "weather");
            // Screens are started by action string. FLAG_ACTIVITY_NEW_TASK is required because a
            // receiver's context has no task of its own.
            Intent weatherModeIntent = new Intent("com.zalnebex.tidecalendar.app.CalAppNew");
            weatherModeIntent.putExtras(extra);

            TideUtils.showToast(context, "날씨는 앱에서 확인할 수 있습니다." , Toast.LENGTH_SHORT);
            weatherModeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(weatherModeIntent);
        } else if (action.equals(TideUtils.ACTION_CALL_SETTING)) {
            extra.putString("FONT_ADJUST_MODE", "TRUE");
            Intent setting = new Intent("com.zalnebex.tidecalendar.widget.CALL_SETTING");
            setting.putExtras(extra);
            setting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(setting);
        } else if (action.equals(TideUtils.ACTION_CALL_FAVORITE)) {
            Intent favorite = new Intent("com.zalnebex.tidecalendar.widget.CALL_FAVORITE");
            favorite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(favorite);
        } else if (TideUtils.ACTION_ZOOM.equals(action)
                || action.equals(TideUtils.ACTION_CALL_MAPVIEW)
                || action.equals(TideUtils.ACTION_CALL_WINDY)
                || action.equals(TideUtils.ACTION_CALL_LOCATION)) {

            // Uses the tapped intent's extras when present, such as those merged in from a list
            // row's fill-in intent, and otherwise the empty bundle. The action is added so the
            // started screen knows which control was used.
            if (intent.getExtras() != null) extra = intent.getExtras();
            extra.putString("action", action);

            Intent bannerInvoker = new Intent("com.zalnebex.tidecalendar.app.BANNER_BASE");
            bannerInvoker.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bannerInvoker.putExtras(extra);
            context.startActivity(bannerInvoker);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        TideUtils.log(tag, "ON UPDATED");

        // 위젯을 초기화하여 품.
        // Every update returns the calendar to today's month before drawing, which discards any
        // prev/next navigation.
        TideCalendar.getInstance().setTodayInfo();

        // 달력 클릭 이벤트를 각각 부여합니다.
        for (int widgetId : appWidgetIds) updateWidgetView(context, appWidgetManager, widgetId);

        // The base implementation is called only after every listed widget has been drawn.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
