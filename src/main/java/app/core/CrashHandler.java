/*
 * Handles any exception that reaches it uncaught. An UnsatisfiedLinkError ends the process at once
 * with status 2; any other error first sets an alarm that reopens Slide_MainActivity with a
 * "crash" extra, then exits the same way. The stored context builds the intent and reaches the
 * alarm service.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valrerex.with.music.arch.view.activity.Slide_MainActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
   @Override
   public void uncaughtException(Thread t, Throwable e) {
      if (e instanceof UnsatisfiedLinkError) {
         System.exit(2);
      } else {
         // Schedule a restart of the main screen shortly after the process exits
         Intent restartApp = new Intent(context, Slide_MainActivity.class);
         restartApp.putExtra("crash", true);
         restartApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // FLAG_IMMUTABLE is added only from API 23, where the constant exists; ONE_SHOT lets the
         // pending intent fire once.
         PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, restartApp, Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
         AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
         // The alarm is held by the system service, so it still fires 100 ms later, after the exit
         // on the next line.
         mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
         System.exit(2);
      }
   }

   public final Context context;

   public CrashHandler(Context context) {
      this.context = context;
   }
}
