/*
 * Shows one camera, found by the camera and greenhouse ids in the intent, and plays its stream URL
 * in a VideoView. onCreate binds the views, installs the player callbacks, loads the camera, then
 * wires the buttons; loading either closes the screen, starts streaming, or shows the error panel.
 * The flags streamPrepared and userPaused are shared by the player callbacks, the Play/Pause
 * button and the lifecycle methods. streamPrepared becomes true only in the prepared callback and
 * is cleared by a new connection, an error or completion. Three overlays (loading, streaming,
 * error) are switched by the show*State methods, each setting which panels, badge and button state
 * are visible.
 */
package com.example.iotplatform.features.cameras;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.Camera;
import com.example.iotplatform.core.repository.CameraMockDataProvider;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class CameraDetailActivity extends AppCompatActivity {

    /**
     * Intent extra keys read by loadCamera; CamerasActivity fills both when opening this screen.
     */
    public static final String EXTRA_CAMERA_ID = "extra_camera_id";
    public static final String EXTRA_GREENHOUSE_ID = "extra_camera_greenhouse_id";

    private TextView textCameraDetailName;
    private TextView textCameraDetailDescription;
    private TextView textCameraDetailStatus;
    private TextView textCameraLastUpdate;
    private TextView textCameraLoading;
    private TextView textCameraError;
    private TextView textCameraErrorDetail;
    private TextView textCameraLiveBadge;
    private TextView textCameraIdentifier;
    private TextView textCameraStreamType;

    private VideoView videoCameraStream;
    private FrameLayout containerCameraPlayer;
    private LinearLayout containerCameraLoading;
    private LinearLayout containerCameraError;
    private ProgressBar progressCameraStream;

    private MaterialButton buttonRetryCamera;
    private MaterialButton buttonPlayPauseCamera;
    private MaterialButton buttonFullscreenCamera;

    private Camera currentCamera;
    /**
     * True only from the player's prepared callback until the next reconnect, error or completion;
     * while false, Play reconnects instead of resuming and onResume does not start playback.
     */
    private boolean streamPrepared;
    /**
     * Set when the user pauses with the button; it keeps onResume from restarting playback and
     * hides the "ended" message when the stream completes.
     */
    private boolean userPaused;
    /**
     * Whether toggleFullscreen has switched to landscape full screen; a back press leaves full
     * screen before leaving the screen.
     */
    private boolean fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_detail);

        // Views must be bound before the player setup and loadCamera touch them, and the player
        // listeners must exist before loadCamera may set a URI. loadCamera can call finish(), but
        // onCreate still goes on to configureListeners.
        bindViews();
        configurePlayer();
        loadCamera();
        configureListeners();
    }

    private void bindViews() {
        textCameraDetailName = findViewById(R.id.textCameraDetailName);
        textCameraDetailDescription = findViewById(R.id.textCameraDetailDescription);
        textCameraDetailStatus = findViewById(R.id.textCameraDetailStatus);
        textCameraLastUpdate = findViewById(R.id.textCameraLastUpdate);
        textCameraLoading = findViewById(R.id.textCameraLoading);
        textCameraError = findViewById(R.id.textCameraError);
        textCameraErrorDetail = findViewById(R.id.textCameraErrorDetail);
        textCameraLiveBadge = findViewById(R.id.textCameraLiveBadge);
        textCameraIdentifier = findViewById(R.id.textCameraIdentifier);
        textCameraStreamType = findViewById(R.id.textCameraStreamType);

        videoCameraStream = findViewById(R.id.videoCameraStream);
        containerCameraPlayer = findViewById(R.id.containerCameraPlayer);
        containerCameraLoading = findViewById(R.id.containerCameraLoading);
        containerCameraError = findViewById(R.id.containerCameraError);
        progressCameraStream = findViewById(R.id.progressCameraStream);

        buttonRetryCamera = findViewById(R.id.buttonRetryCamera);
        buttonPlayPauseCamera = findViewById(R.id.buttonPlayPauseCamera);
        buttonFullscreenCamera = findViewById(R.id.buttonFullscreenCamera);
    }

    private void configurePlayer() {
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoCameraStream);
        videoCameraStream.setMediaController(mediaController);

        // Runs once the URI set in startStreaming is ready: it marks the stream prepared, clears
        // any pause and starts playback, so connecting plays without a tap.
        videoCameraStream.setOnPreparedListener(mediaPlayer -> {
            streamPrepared = true;
            userPaused = false;
            mediaPlayer.setLooping(false);
            showStreamingState();
            videoCameraStream.start();
            buttonPlayPauseCamera.setText("Pause");
        });

        // Buffering start and end switch the overlay to loading and back; returning false reports
        // the event as not handled.
        videoCameraStream.setOnInfoListener((mediaPlayer, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showLoadingState("Loading video...");
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showStreamingState();
            }
            return false;
        });

        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the completion listener is not called for it.
        videoCameraStream.setOnErrorListener((mediaPlayer, what, extra) -> {
            streamPrepared = false;
            showErrorState(
                    "The stream could not be played.",
                    getPlaybackErrorMessage(what, extra)
            );
            return true;
        });

        videoCameraStream.setOnCompletionListener(mediaPlayer -> {
            // The finished player is not prepared any more, so Play and onResume reconnect or
            // wait instead of starting it. If the user has paused, the "ended" message is not
            // shown.
            streamPrepared = false;
            if (!userPaused) {
                showErrorState(
                        "The stream has ended.",
                        "Tap Retry to reconnect."
                );
            }
        });
    }

    private void loadCamera() {
        String cameraId = getIntent().getStringExtra(EXTRA_CAMERA_ID);
        String greenhouseId = getIntent().getStringExtra(EXTRA_GREENHOUSE_ID);

        // The greenhouse id may be null when the extra is absent; the provider decides what that
        // returns.
        List<Camera> cameras = CameraMockDataProvider.getCameras(greenhouseId);

        // Takes the first camera whose id equals the extra; a null extra matches nothing, so the
        // screen shows the toast and closes.
        for (Camera camera : cameras) {
            if (cameraId != null && cameraId.equals(camera.getId())) {
                currentCamera = camera;
                break;
            }
        }

        if (currentCamera == null) {
            Toast.makeText(this, "Camera not found", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        showCameraInformation();

        // Only ONLINE cameras connect at once; WARNING, OFFLINE or a null status show the error
        // panel, whose Play button still reaches startStreaming.
        if (currentCamera.getStatus() == Camera.Status.ONLINE) {
            startStreaming();
        } else {
            showErrorState(
                    "The camera is unavailable.",
                    "The device appears offline or has warnings."
            );
        }
    }

    private void showCameraInformation() {
        textCameraDetailName.setText(safeText(currentCamera.getName(), "Camera"));
        textCameraDetailDescription.setText(
                safeText(currentCamera.getDescription(), "Installation live stream")
        );
        textCameraIdentifier.setText(safeText(currentCamera.getId(), "No identifier"));

        Camera.Status status = currentCamera.getStatus();
        // A null status is shown as OFFLINE and also gets the offline colour and the "Camera
        // offline" text below.
        String statusText = status == null ? "OFFLINE" : status.name();

        textCameraDetailStatus.setText(statusText);
        configureStatusColor(status);

        if (status == Camera.Status.ONLINE) {
            textCameraLastUpdate.setText("Connection available");
        } else if (status == Camera.Status.WARNING) {
            textCameraLastUpdate.setText("Camera warning");
        } else {
            textCameraLastUpdate.setText("Camera offline");
        }

        String streamUrl = currentCamera.getStreamUrl();

        if (streamUrl != null && streamUrl.toLowerCase().contains(".m3u8")) {
            textCameraStreamType.setText("HLS");
        } else if (streamUrl != null && streamUrl.toLowerCase().startsWith("rtsp://")) {
            textCameraStreamType.setText("RTSP");
        } else {
            textCameraStreamType.setText("Live streaming");
        }
    }

    private void configureListeners() {
        // Retry and Play on an unprepared stream both reconnect through startStreaming.
        buttonRetryCamera.setOnClickListener(view -> startStreaming());

        buttonPlayPauseCamera.setOnClickListener(view -> togglePlayback());

        buttonFullscreenCamera.setOnClickListener(view -> toggleFullscreen());
    }

    private void startStreaming() {
        if (currentCamera == null) {
            return;
        }

        String streamUrl = currentCamera.getStreamUrl();

        // A null, empty or whitespace-only URL shows the error panel and leaves the player as it
        // is.
        if (streamUrl == null || streamUrl.trim().isEmpty()) {
            showErrorState(
                    "The camera does not have a configured URL.",
                    "A streaming URL must be configured."
            );
            return;
        }

        // Flags are reset before loading so that Play cannot resume the old session while the new
        // URI prepares.
        streamPrepared = false;
        userPaused = false;

        showLoadingState("Connecting to the camera...");

        try {
            // Any previous session is stopped before the new URI is set; playback itself starts
            // later, in the prepared callback.
            videoCameraStream.stopPlayback();

            videoCameraStream.setVideoURI(Uri.parse(streamUrl));
            videoCameraStream.requestFocus();
        } catch (Exception exception) {
            showErrorState(
                    "The stream could not be started.",
                    exception.getMessage() == null
                            ? "Unsupported streaming format."
                            : exception.getMessage()
            );
        }
    }

    private void togglePlayback() {
        // Without a prepared stream the button acts as a reconnect.
        if (!streamPrepared) {
            startStreaming();
            return;
        }

        // With a prepared stream it toggles on the current playing state and records the choice in
        // userPaused, which onResume and the completion listener read.
        if (videoCameraStream.isPlaying()) {
            userPaused = true;
            videoCameraStream.pause();
            buttonPlayPauseCamera.setText("Play");
            textCameraLiveBadge.setVisibility(View.GONE);
        } else {
            userPaused = false;
            videoCameraStream.start();
            buttonPlayPauseCamera.setText("Pause");
            textCameraLiveBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Play/Pause is disabled while loading; showStreamingState and showErrorState enable it again.
     */
    private void showLoadingState(String message) {
        containerCameraLoading.setVisibility(View.VISIBLE);
        containerCameraError.setVisibility(View.GONE);
        textCameraLiveBadge.setVisibility(View.GONE);

        progressCameraStream.setVisibility(View.VISIBLE);
        textCameraLoading.setText(message);

        buttonPlayPauseCamera.setEnabled(false);
    }

    /**
     * Button text is left as is; the prepared callback and togglePlayback set it.
     */
    private void showStreamingState() {
        containerCameraLoading.setVisibility(View.GONE);
        containerCameraError.setVisibility(View.GONE);
        textCameraLiveBadge.setVisibility(View.VISIBLE);

        buttonPlayPauseCamera.setEnabled(true);
    }

    /**
     * Used for unavailable cameras, a missing URL, start exceptions, player errors and the end of
     * the stream; title and detail fill the error panel.
     */
    private void showErrorState(String title, String detail) {
        containerCameraLoading.setVisibility(View.GONE);
        containerCameraError.setVisibility(View.VISIBLE);
        textCameraLiveBadge.setVisibility(View.GONE);

        textCameraError.setText(title);
        textCameraErrorDetail.setText(detail);

        // After an error or the end of the stream streamPrepared is false, so tapping this Play
        // button reconnects through startStreaming.
        buttonPlayPauseCamera.setEnabled(true);
        buttonPlayPauseCamera.setText("Play");
    }

    /**
     * Null and OFFLINE share the offline colours; the background colour is applied as a tint, so
     * the label's background shape is kept.
     */
    private void configureStatusColor(Camera.Status status) {
        int textColor;
        int backgroundColor;

        if (status == Camera.Status.ONLINE) {
            textColor = ContextCompat.getColor(this, R.color.iot_success);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_success_background);
        } else if (status == Camera.Status.WARNING) {
            textColor = ContextCompat.getColor(this, R.color.iot_warning);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_warning_background);
        } else {
            textColor = ContextCompat.getColor(this, R.color.iot_offline);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_offline_background);
        }

        textCameraDetailStatus.setTextColor(textColor);
        textCameraDetailStatus.setBackgroundTintList(
                ColorStateList.valueOf(backgroundColor)
        );
    }

    /**
     * Entering locks landscape, sets FLAG_FULLSCREEN on the window and gives the video
     * MATCH_PARENT in both directions; leaving goes through exitFullscreen.
     */
    private void toggleFullscreen() {
        fullscreen = !fullscreen;

        if (fullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            buttonFullscreenCamera.setText("Exit full screen");

            FrameLayout.LayoutParams parameters =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );

            videoCameraStream.setLayoutParams(parameters);
        } else {
            exitFullscreen();
        }
    }

    /**
     * Also called from onBackPressed, so it clears the flag itself instead of relying on the
     * toggle. UNSPECIFIED hands orientation back to the system.
     */
    private void exitFullscreen() {
        fullscreen = false;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buttonFullscreenCamera.setText("Full screen");

        FrameLayout.LayoutParams parameters =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        videoCameraStream.setLayoutParams(parameters);
    }

    /**
     * Only extra is compared with the IO, malformed, unsupported and timed-out codes; anything
     * else reports both numbers, e.g. what 100 and extra 0 give "Playback error: 100 / 0".
     */
    private String getPlaybackErrorMessage(int what, int extra) {
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            return "The video address could not be reached.";
        }

        if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            return "The streaming format is invalid.";
        }

        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            return "The video format is not supported by this device.";
        }

        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            return "The camera took too long to respond.";
        }

        return "Playback error: " + what + " / " + extra;
    }

    private String safeText(String value, String fallback) {
        // Null, "" or "   " give the fallback; any other value is returned unchanged, not trimmed.
        return value == null || value.trim().isEmpty() ? fallback : value;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing here does not set userPaused, so onResume can restart a prepared stream the user
        // had left playing.
        if (videoCameraStream != null && videoCameraStream.isPlaying()) {
            videoCameraStream.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Nothing restarts after completion or an error, because both clear streamPrepared.
        if (streamPrepared && !userPaused && videoCameraStream != null) {
            videoCameraStream.start();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press in full screen only leaves full screen; the next one closes the
        // screen.
        if (fullscreen) {
            exitFullscreen();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (videoCameraStream != null) {
            // Stops playback before the activity is destroyed.
            videoCameraStream.stopPlayback();
        }

        super.onDestroy();
    }
}
