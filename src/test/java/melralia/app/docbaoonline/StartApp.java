package melralia.app.docbaoonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melralia.app.docbaoonline.component.DataNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the activity of the manifest's launcher intent under
 * Robolectric and prints what its screen shows. Run with -Dtest=StartApp; surefire does not pick it
 * up by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The app's own cursors are left to the collector; keep their leak warnings off the screen.
		dalvik.system.CloseGuard.setEnabled(false);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Throws if the manifest declares no launcher activity; with several, the first one is
		// started.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() runs the lifecycle through resume and makes the window visible, so the screen is
		// laid out before printing.
		Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
		System.out.println("== " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
		// The latest dialog may already be dismissed, hence the isShowing check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getParent() instanceof android.widget.AdapterView) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
			// An ImageView directly inside a list is a row; a non-DataNews item prints an empty
			// name.
			Object item = list.getItemAtPosition(list.getPositionForView(view));
			System.out.println(indent + "[logo] " + (item instanceof DataNews ? ((DataNews) item).getName() : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
