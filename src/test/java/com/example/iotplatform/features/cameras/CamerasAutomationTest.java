/*
 * Covers the camera list and player screen and the automation rule list and editor, each reached
 * from the control center as a user would reach it. openFromControlCenter clicks a module card and
 * follows the started intent. openCamera goes one step further by clicking a laid-out list row.
 * Player behaviour is driven by calling the listeners the screen registered on its VideoView;
 * Robolectric's shadow records these along with the stream address and play state. For the editor
 * round trip, the editor's result intent is handed back to the list screen by hand, because the
 * test builds both screens itself.
 */
package com.example.iotplatform.features.cameras;

import static com.example.iotplatform.Flow.click;
import static com.example.iotplatform.Flow.follow;
import static com.example.iotplatform.Flow.idle;
import static com.example.iotplatform.Flow.metric;
import static com.example.iotplatform.Flow.open;
import static com.example.iotplatform.Flow.row;
import static com.example.iotplatform.Flow.started;
import static com.example.iotplatform.Flow.text;
import static com.example.iotplatform.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.VideoView;

import com.example.iotplatform.R;
import com.example.iotplatform.features.automation.AutomationActivity;
import com.example.iotplatform.features.automation.AutomationEditorActivity;
import com.example.iotplatform.features.control.ControlCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class CamerasAutomationTest {

    /**
     * The extra keys are literal strings, so the control center reads this greenhouse only if they
     * match the keys it looks up.
     */
    private static final Intent GREENHOUSE = new Intent()
            .putExtra("extra_greenhouse_id", "workspace-paver")
            .putExtra("extra_greenhouse_name", "Greenhouse UPV");

    private static <T extends Activity> T openFromControlCenter(int cardId, Class<T> screen) {
        ControlCenterActivity control = open(ControlCenterActivity.class, GREENHOUSE);
        click(control, cardId);
        return follow(control, screen);
    }

    private static CameraDetailActivity openCamera(int position) {
        CamerasActivity cameras = openFromControlCenter(R.id.cardControlCameras,
                CamerasActivity.class);
        // row measures and lays the list out first, because a RecyclerView binds no rows before
        // layout; clicking the row's itemView queues the detail intent.
        row(cameras, R.id.recyclerCameras, position).performClick();
        return follow(cameras, CameraDetailActivity.class);
    }

    /** The host's player, as Robolectric gives it: it records the stream and the listeners. */
    private static ShadowVideoView player(Activity detail) {
        // Looked up again on each call, so every assertion reads the current state of the player
        // on the given screen.
        return shadowOf((VideoView) detail.findViewById(R.id.videoCameraStream));
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String error(Activity activity, int id) {
        // Reads the EditText's own error rather than a TextInputLayout's as on the auth screens;
        // null when no error is set.
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void camerasAreListedWithTheirStatus() {
        CamerasActivity cameras = openFromControlCenter(R.id.cardControlCameras,
                CamerasActivity.class);
        // Five cameras: row 0 is online and shows its live badge, and row 4 is in warning with the
        // badge gone.
        assertEquals("5 cameras · 4 online · 1 warning", text(cameras, R.id.textCamerasSummary));
        View overview = row(cameras, R.id.recyclerCameras, 0);
        assertEquals("ONLINE", text(overview, R.id.textCameraStatus));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.textCameraLiveBadge).getVisibility());
        View tank = row(cameras, R.id.recyclerCameras, 4);
        assertEquals("WARNING", text(tank, R.id.textCameraStatus));
        assertEquals(View.GONE, tank.findViewById(R.id.textCameraLiveBadge).getVisibility());
    }

    @Test
    public void anOnlineCameraPlaysItsStreamOncePreparedAndPauses() {
        CameraDetailActivity detail = openCamera(0);
        // Before any player event, the loading panel is up and the stream address is already on
        // the player, so the address is handed over when the screen opens.
        assertEquals("Overview", text(detail, R.id.textCameraDetailName));
        assertEquals("camera-general-01", text(detail, R.id.textCameraIdentifier));
        assertEquals("HLS", text(detail, R.id.textCameraStreamType));
        assertEquals("Connecting to the camera...", text(detail, R.id.textCameraLoading));
        assertEquals(View.VISIBLE, visibility(detail, R.id.containerCameraLoading));
        assertEquals("https://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8",
                player(detail).getVideoURIString());

        // Calls the prepared listener directly, as the media framework would once the stream is
        // ready; the screen then hides loading, shows the live badge and starts playback.
        player(detail).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, visibility(detail, R.id.containerCameraLoading));
        assertEquals(View.VISIBLE, visibility(detail, R.id.textCameraLiveBadge));
        assertEquals(ShadowVideoView.START, player(detail).getCurrentVideoState());
        assertEquals("Pause", text(detail, R.id.buttonPlayPauseCamera));

        // The button toggles: while playing, a click pauses, relabels it Play and hides the live
        // badge; the next click starts playback again.
        click(detail, R.id.buttonPlayPauseCamera);
        assertEquals(ShadowVideoView.PAUSE, player(detail).getCurrentVideoState());
        assertEquals("Play", text(detail, R.id.buttonPlayPauseCamera));
        assertEquals(View.GONE, visibility(detail, R.id.textCameraLiveBadge));
        click(detail, R.id.buttonPlayPauseCamera);
        assertEquals(ShadowVideoView.START, player(detail).getCurrentVideoState());
    }

    @Test
    public void playAfterTheStreamEndsReconnects() {
        CameraDetailActivity detail = openCamera(0);
        player(detail).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Completion after preparation shows the ended message; Play then reconnects, showing
        // loading instead of resuming the finished stream.
        player(detail).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals("The stream has ended.", text(detail, R.id.textCameraError));

        click(detail, R.id.buttonPlayPauseCamera);
        assertEquals(View.GONE, visibility(detail, R.id.containerCameraError));
        assertEquals(View.VISIBLE, visibility(detail, R.id.containerCameraLoading));
    }

    @Test
    public void aPlayerErrorShowsTheErrorPanelAndRetryReconnects() {
        CameraDetailActivity detail = openCamera(0);
        // MEDIA_ERROR_IO as the extra code is expected to give the unreachable-address detail
        // line; the button reads Play since nothing is playing.
        player(detail).getOnErrorListener().onError(new MediaPlayer(),
                MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);

        assertEquals(View.VISIBLE, visibility(detail, R.id.containerCameraError));
        assertEquals("The stream could not be played.", text(detail, R.id.textCameraError));
        assertEquals("The video address could not be reached.",
                text(detail, R.id.textCameraErrorDetail));
        assertEquals("Play", text(detail, R.id.buttonPlayPauseCamera));

        // Retry follows the same reconnect path as Play after the stream ends.
        click(detail, R.id.buttonRetryCamera);
        assertEquals(View.GONE, visibility(detail, R.id.containerCameraError));
        assertEquals(View.VISIBLE, visibility(detail, R.id.containerCameraLoading));
    }

    @Test
    public void theTankCameraIsUnavailableAndAnUnknownOneCloses() {
        // Row 4 is the warning camera; its screen shows the unavailable error without any player
        // event.
        CameraDetailActivity tank = openCamera(4);
        assertEquals("The camera is unavailable.", text(tank, R.id.textCameraError));
        assertEquals(View.VISIBLE, visibility(tank, R.id.containerCameraError));

        // Opened directly with an id that is not in the camera list, the screen shows a toast and
        // finishes during creation.
        CameraDetailActivity unknown = open(CameraDetailActivity.class,
                new Intent().putExtra(CameraDetailActivity.EXTRA_CAMERA_ID, "camera-roof-09"));
        assertEquals("Camera not found", ShadowToast.getTextOfLatestToast());
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void backLeavesFullScreenBeforeTheScreen() {
        CameraDetailActivity detail = openCamera(0);
        // Full screen requests landscape orientation; the first back press only restores the label
        // and keeps the screen, and the second finishes it.
        click(detail, R.id.buttonFullscreenCamera);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals("Exit full screen", text(detail, R.id.buttonFullscreenCamera));

        detail.onBackPressed();
        assertEquals("Full screen", text(detail, R.id.buttonFullscreenCamera));
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void rulesShowTheirConditionAndTheSwitchChangesTheCounters() {
        AutomationActivity automation = openFromControlCenter(R.id.cardControlAutomation,
                AutomationActivity.class);
        // Six rules with five active; row 0 is the low-moisture irrigation rule, whose threshold
        // 35 is shown as 35.0 because it is held as a double.
        assertEquals("6 rules · 5 active · 1 disabled", text(automation, R.id.textAutomationSummary));
        View irrigation = row(automation, R.id.recyclerAutomations, 0);
        assertEquals("sensor-soil-moisture < 35.0", text(irrigation, R.id.textAutomationCondition));
        assertEquals("Start irrigation for 5 min", text(irrigation, R.id.textAutomationAction));

        // Clicking the switch inside the row only changes the enabled state: the counts move to 4
        // active and 2 disabled, and the disabled metric card follows.
        irrigation.findViewById(R.id.switchAutomationEnabled).performClick();
        assertEquals("DISABLED", text(irrigation, R.id.textAutomationState));
        assertEquals("6 rules · 4 active · 2 disabled", text(automation, R.id.textAutomationSummary));
        assertEquals("2", metric(automation, R.id.cardDisabledAutomations));
        assertEquals("Low-moisture irrigation disabled", ShadowToast.getTextOfLatestToast());

        // A click elsewhere on the row opens no editor; it only shows a toast.
        irrigation.performClick();
        assertEquals("Low-moisture irrigation · full editing pending",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewRuleFromTheEditorGoesToTheTop() {
        AutomationActivity automation = openFromControlCenter(R.id.cardControlAutomation,
                AutomationActivity.class);
        click(automation, R.id.buttonCreateAutomation);
        // The request is kept so receiveResult below can match the result to this pending request.
        Intent request = started(automation, AutomationEditorActivity.class);
        AutomationEditorActivity editor = open(AutomationEditorActivity.class, request);

        type(editor, R.id.inputAutomationName, "CO2 ventilation");
        type(editor, R.id.inputAutomationSensorId, "sensor-co2");
        type(editor, R.id.inputAutomationComparisonValue, "800");
        type(editor, R.id.inputAutomationDeviceId, "fan-main-01");
        type(editor, R.id.inputAutomationDuration, "5");
        ((Spinner) editor.findViewById(R.id.spinnerAutomationAction)).setSelection(2);
        // Index 2 of the spinner gives the turn-on-device action in the preview; idling lets the
        // selection listener and preview updates run. The preview shows the value as typed, 800,
        // while the saved rule shows 800.0.
        idle();
        assertEquals("sensor-co2 > 800", text(editor, R.id.textAutomationConditionPreview));
        assertEquals("Turn on device · fan-main-01 · 5 min",
                text(editor, R.id.textAutomationActionPreview));

        click(editor, R.id.buttonSaveAutomation);
        // Saving finishes the editor, but the result does not reach the list on its own, because
        // the test built both screens separately.
        assertTrue(editor.isFinishing());
        // Delivers the editor's result intent to the list as if it came back for the request made
        // above.
        shadowOf(automation).receiveResult(request, Activity.RESULT_OK,
                shadowOf(editor).getResultIntent());
        idle();

        // The new rule is counted as active, making 7 rules and 6 active, and is inserted at
        // position 0.
        assertEquals("7 rules · 6 active · 1 disabled", text(automation, R.id.textAutomationSummary));
        View rule = row(automation, R.id.recyclerAutomations, 0);
        assertEquals("CO2 ventilation", text(rule, R.id.textAutomationName));
        assertEquals("sensor-co2 > 800.0", text(rule, R.id.textAutomationCondition));
        // Unlike the preview, the rule's action line leaves out the device id.
        assertEquals("Turn on device for 5 min", text(rule, R.id.textAutomationAction));
        assertEquals("ACTIVE", text(rule, R.id.textAutomationState));
    }

    @Test
    public void theEditorRejectsAnIncompleteOrInvalidRule() {
        AutomationEditorActivity editor = open(AutomationEditorActivity.class, new Intent());
        String[][] steps = {
                {"", "Enter a name"},
                {"Rule", "Enter the sensor ID"},
                {"sensor-co2", "Enter the comparison value"},
                {"abc", "Enter the device"},
                {"fan-main-01", "Enter a valid number"},
        };
        int[] fields = {R.id.inputAutomationName, R.id.inputAutomationSensorId,
                R.id.inputAutomationComparisonValue, R.id.inputAutomationDeviceId,
                R.id.inputAutomationComparisonValue};
        // Each step fills the field that failed before and expects the next error. Trace: empty
        // name, then sensor id, then comparison value; the value abc passes the presence check, so
        // the device is asked for next; once the device is filled, abc is rejected as a number.
        // All presence checks therefore run before the number format is checked.
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                type(editor, fields[i - 1], steps[i][0]);
            }
            click(editor, R.id.buttonSaveAutomation);
            assertEquals(steps[i][1], error(editor, fields[i]));
        }

        // With the comparison value valid, the duration is checked: a negative value first, then a
        // non-whole one such as 1.5.
        type(editor, R.id.inputAutomationComparisonValue, "800");
        type(editor, R.id.inputAutomationDuration, "-1");
        click(editor, R.id.buttonSaveAutomation);
        assertEquals("Duration cannot be negative", error(editor, R.id.inputAutomationDuration));
        type(editor, R.id.inputAutomationDuration, "1.5");
        click(editor, R.id.buttonSaveAutomation);
        assertEquals("Enter a valid duration", error(editor, R.id.inputAutomationDuration));
        // After every rejected save, the editor remains open.
        assertFalse(editor.isFinishing());
    }
}
