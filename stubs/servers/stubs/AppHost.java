/*
 * Stand-in for the Android device that starts the app: runs under Robolectric (see README),
 * starts the stub servers, points the preferences at them, opens the launcher activity and prints
 * what its first screen shows. With -Dtext="..." it also types that text, presses Translate and
 * prints the screen again once the answer is shown.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.melvolia.MainActivity;
import com.melvolia.R;
import com.melvolia.spinner.item.LanguageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        StubServers.pointPreferences(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unlike a device, whose main looper runs by itself, Robolectric's main looper here runs
        // queued work only when idled, so UI updates posted during startup appear only after this
        // call.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.findViewById(android.R.id.content), "");
        String text = System.getProperty("text");
        if (text != null && !text.isEmpty()) {
            ((EditText) activity.findViewById(R.id.input_text)).setText(text);
            activity.findViewById(R.id.translate_button).performClick();
            View result = activity.findViewById(R.id.result_container);
            // Waits at most 100 polls of 100 ms (about 10 seconds) for the result or a toast,
            // idling the looper each time so that answers posted from background threads reach the
            // views.
            for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("--- after Translate ---");
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            print(activity.findViewById(android.R.id.content), "");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof Spinner) {
            LanguageItem item = (LanguageItem) ((Spinner) view).getSelectedItem();
            System.out.println(indent + name + id + ": " + item.getName());
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + name + id + ": \"" + edit.getText() + "\" (hint: " + edit.getHint() + ")");
        } else if (view instanceof TextView) {
            System.out.println(indent + name + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            if (!id.isEmpty()) {
                System.out.println(indent + name + id);
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
