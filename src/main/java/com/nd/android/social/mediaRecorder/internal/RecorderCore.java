/*
 * Drives an Android camera and MediaRecorder through a status code: idle (0), previewing (1),
 * recording (2) and finished (3). isPrepared opens a camera and starts its preview. startRecording
 * runs PrepareTask off the main thread, which sets up and starts the recorder, retries up to three
 * times while skipping preview sizes that already failed, and reports the outcome through the
 * MediaRecorderListener. stopRecording, the error listener and the info listener all end in the
 * same teardown: stop the duration timer, release the recorder, then relock and release the
 * camera. The camera, the cached profile and the chosen preview size are shared; clearing
 * previewSize or profile makes buildProfile choose again.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.util.CameraUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecorderCore implements RecorderCommand {

    /**
     * 摄像头回调接口
     */
    public interface CameraCallback {

        /**
         * 启动预览
         */
        boolean onStartPreview(RecorderOption ops, Camera camera, boolean rec);

        /**
         * 录制准备就绪
         */
        void onRecorderReady(MediaRecorder mediaRecorder);
    }

    /**
     * Cast to Activity whenever a camera is opened, so openCamera fails unless this is an
     * Activity.
     */
    private Context context;
    /**
     * Must be set through setOption before buildProfile, prepareVideoRecorder or setVideoInfo run,
     * since they use it without a null check.
     */
    private RecorderOption option;
    private CameraCallback cameraCallback;

    /**
     * Null whenever no camera is held; ensureCamera opens one on demand using cameraType.
     */
    private Camera camera;
    /**
     * Cached by buildProfile until set to null, which happens after a failed attempt and on a
     * camera switch.
     */
    private CamcorderProfile profile;
    /**
     * Cleared each time a camera opens, so the size is picked again from that camera's supported
     * list.
     */
    private Camera.Size previewSize;

    //摄像头类型
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
    //是否允许设置闪光灯
    private boolean flashEnabled = false;
    //闪光灯模式
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    //当前录制状态：0 空闲，1 预览中，2 录制中，3 录制完成
    private int recordStatus = 0;
    //视频码率
    private final int defaultBitRate = 6 * 128 * 1024;

    private MediaRecorder recorder;
    /**
     * Preview sizes whose prepare or start failed; buildProfile drops them from the candidates.
     * Entries are only ever added.
     */
    private List<Camera.Size> failedPreviewSizes = new ArrayList();

    //视频文件路径
    private String videoFilePath;
    //录制时长
    private int duration;
    //定时器
    private ScheduledExecutorService durationTimer;

    private String LOG_TAG = "RecorderCore";
    /**
     * Lets startRecording avoid launching a second task and lets stopRecording defer while
     * preparation runs.
     */
    private PrepareTask prepareTask;
    /**
     * Used without a null check by the task, the timer and every stop path, so setListener must be
     * called before recording.
     */
    private MediaRecorderListener callback;

    /**
     * Both arguments are used later without further checks, so null is rejected up front.
     */
    public RecorderCore(Context context, CameraCallback callback) {
        this.context = context;
        this.cameraCallback = callback;

        if (this.context == null || this.cameraCallback == null) {
            throw new IllegalArgumentException("Context 和 Callback 参数不能为空");
        }
    }

    /**
     * 开始录制
     */
    @Override
    public void startRecording() {

        // A call while a preparation is still running is ignored, so only one task starts.
        if (prepareTask == null || prepareTask.getStatus() != AsyncTask.Status.RUNNING) {
            prepareTask = new PrepareTask();
            prepareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    //录制监听
    private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
            // Reaching the limit passed to setMaxDuration ends the take through the normal stop
            // path, so the listener gets onResult.
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording();
            }
        }
    };

    //录制异常
    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mediaRecorder, int what, int extra) {
            // Same teardown as stopRecording, but with no minimum-length check; the listener gets
            // onComplete with the what and extra codes.
            recordStatus = 0;
            stopDurationTimer();
            releaseRecorder();
            if (camera != null) camera.lock();
            releaseCamera();
            callback.onComplete(videoFilePath, "OnErrorListener Called, what=" + what, Integer.toString(extra));
        }
    };

    private class PrepareTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // 使用3次重试
            boolean prepareOk = false;
            // Codes from prepareVideoRecorder: -10 no camera, -11 no profile, -12 parameters
            // rejected, -13 prepare threw IOException; -14 is set here when start throws. Only -13
            // and -14 lead to another try.
            for (int i = 0; i < 3; ++i) {
                int err = prepareVideoRecorder();
                if (err == 0) {
                    try {
                        recorder.start();
                        prepareOk = true;
                        break;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.e(LOG_TAG, "MediaRecorder.start() IllegalStateException:" + e.getMessage());
                        err = -14;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(LOG_TAG, "MediaRecorder.start() Exception :" + e.getMessage());
                        err = -14;
                    }
                }
                // 记录可能有错误的分辨率
                if (err == -13 || err == -14) {
                    // The size just used is recorded and the camera released, so the next attempt
                    // reopens the camera and buildProfile chooses among the remaining sizes.
                    failedPreviewSizes.add(previewSize);
                    previewSize = null;
                    profile = null;
                    if (camera != null) {
                        // The recorder had unlocked the camera, so it is stopped and relocked
                        // before release.
                        camera.stopPreview();
                        camera.lock();
                    }
                    releaseCamera();
                } else {
                    break;
                }
            }
            // Reached after three failed tries or after any code other than -13 and -14.
            if (!prepareOk) releaseRecorder();
            return prepareOk;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (!success) {
                callback.onComplete(videoFilePath, "prepareVideoRecorder error", null);
            } else {
                // Status 2 and the timer begin only once start() has succeeded; the listener is
                // then told through onFailure with the output path.
                recordStatus = 2;
                startDurationTimer();
                callback.onFailure(videoFilePath);
            }
        }

        @Override
        protected void onCancelled(Boolean success) {
            // With cancel(false) this runs on the main thread after doInBackground returns.
            // Clearing prepareTask first lets the nested stopRecording tear down instead of
            // deferring again; this task never set status 2, so stop() is skipped.
            prepareTask = null;
            stopRecording();
        }


    }

    @Override
    public void stopRecording() {
        // The stop is deferred while preparing: the task finishes, then onCancelled calls back
        // here.
        if (prepareTask != null && prepareTask.getStatus() == AsyncTask.Status.RUNNING) {
            prepareTask.cancel(false);
            return;
        }
        stopDurationTimer();
        if (recorder != null) {
            // Detached first so an error raised by stop() does not also run the error listener's
            // teardown.
            recorder.setOnErrorListener(null);
            if (recordStatus == 2) {
                try {
                    // Called only in the recording state; a throw, such as when nothing was
                    // recorded yet, is logged and ignored.
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(LOG_TAG, "stopRecordMedia mMediaRecorder.stop() error");
                }
            }
        }
        //校验视频文件时长是否符合要求
        boolean failed = isTooShort();
        if (recordStatus != 2 || failed) {
            recordStatus = 0;
        } else {
            recordStatus = 3;
        }
        releaseRecorder();
        if (camera != null) camera.lock();
        releaseCamera();
        // Sent on every stop that is not deferred; failed reflects only the length check.
        callback.onResult(videoFilePath, failed);
    }


/****************************************************************************************************************************************************************
 *
 *                                                 Part 1 接口方法实现
 *
 ***************************************************************************************************************************************************************/

    @Override
    public void saveState(Bundle savedInstanceState) {
        // Keys must match those read back by restoreState.
        if (null != savedInstanceState) {
            // 保存摄像头类型
            savedInstanceState.putInt("CameraType", this.cameraType);
            // 保存拍摄状态
            savedInstanceState.putInt("RecordStatus", this.recordStatus);
            // 保存拍摄好的视频路径
            savedInstanceState.putString("VideoFilePath", this.videoFilePath);
            // 保存拍摄时长
            savedInstanceState.putInt("RecordDuration", this.duration);
            // 保存闪光灯模式
            savedInstanceState.putString("FlashMode", this.flashMode);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // Missing int keys read as 0 and missing string keys as null.
            this.cameraType = savedInstanceState.getInt("CameraType");
            this.flashMode = savedInstanceState.getString("FlashMode");
            this.recordStatus = savedInstanceState.getInt("RecordStatus");
            this.videoFilePath = savedInstanceState.getString("VideoFilePath");
            this.duration = savedInstanceState.getInt("RecordDuration");
        }
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo) {

        // Marks an existing video as finished. The duration is divided by 1000 with truncation,
        // e.g. 5999 becomes 5.
        if (null != videoInfo) {
            // 记录到状态为录制完成
            this.recordStatus = 3;
            this.videoFilePath = videoInfo.getVideoFilePath();
            this.duration = videoInfo.getVideoDuration() / 1000;
            this.option.setVideoOutputPath(videoFilePath);
        }

    }

    @Override
    public void setListener(MediaRecorderListener listener) {
        this.callback = listener;
    }

    @Override
    public boolean isPaused() {
        return recordStatus == 2;
    }

    @Override
    public boolean isRecording() {
        // True when the front camera is selected; flash and focus settings are then skipped, and
        // the value is passed to onStartPreview.
        return cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public boolean isFinished() {
        return recordStatus == 3;
    }

    @Override
    public int getElapsedTime() {
        return duration;
    }

    @Override
    public String getOutputPath() {
        return videoFilePath;
    }

    @Override
    public void setOption(RecorderOption recordOps) {
        this.option = recordOps;
    }

    @Override
    public int getMaxDuration() {
        return recordStatus;
    }


    @Override
    public String getThumbPath() {
        return flashMode;
    }

    @Override
    public void setOutputPath(String videoPath) {
        // The argument is stored as the flash mode and applied at once if a camera is open; a
        // failure only logs, and the stored mode is reused on the next parameter pass.
        this.flashMode = videoPath;
        if (camera != null) {
            try {
                Camera.Parameters param = camera.getParameters();
                applyFlashMode(param, this.flashMode);
                try {
                    camera.setParameters(param);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(LOG_TAG, "setFlashMode ERROR");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        // When false, applyFlashMode leaves parameters untouched.
        this.flashEnabled = enabled;
    }


    @Override
    public boolean isReady() {

        boolean preparedSuccess = false;
        // Toggles facing. openCamera releases the current camera before opening the other, so on
        // failure no camera is held and cameraType keeps its old value.
        int nextType = cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;

        if (openCamera(nextType)) {
            // The profile depends on the camera, so it is rebuilt for the new one.
            profile = null;
            cameraType = nextType;

            // 切换到后置摄像头时关闭闪光灯
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                flashMode = Camera.Parameters.FLASH_MODE_OFF;
            }
            // 重新启动预览
            preparedSuccess = isPrepared();
        }
        return preparedSuccess;
    }

    /**
     * 启动摄像头预览
     *
     * @return 是否成功
     */
    @Override
    public boolean isPrepared() {

        Camera cam = ensureCamera();
        // 设置 Camera 显示
        if (!cameraCallback.onStartPreview(option, ensureCamera(), isRecording())) {
            Log.e(LOG_TAG, "startCameraPreview onStartCameraPreview false");
            return false;
        }
        // 设置 Camera 录像设置
        try {
            // A null profile throws on the next line and is reported as false, like rejected
            // parameters; the preview size follows the profile's frame size.
            Camera.Parameters param = this.camera.getParameters();
            applyParameters(param);
            CamcorderProfile camcorderProfile = buildProfile();
            param.setPreviewSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
            this.camera.setParameters(param);
        } catch (Exception e) {
            Log.e(LOG_TAG, "startCameraPreview Camera.setParameters error");
            return false;
        }
        cam.startPreview();
        recordStatus = 1;
        return true;
    }

    /**
     * 设置相机闪光灯模式
     */
    private void applyFlashMode(Camera.Parameters parameters, String flashMode) {
        // Flash is set only when enabled and the front camera is not selected.
        if (parameters != null && flashEnabled && !isRecording()) {
            parameters.setFlashMode(flashMode);
        }
    }

    /**
     * 配置MediaRecorder
     *
     * @return 错误码
     */
    private int prepareVideoRecorder() {
        // 创建MediaRecorder
        if (recorder == null) recorder = new MediaRecorder();
        else recorder.reset();
        // Listeners are attached on every attempt, whether the recorder is new or reset.
        recorder.setOnInfoListener(infoListener);
        recorder.setOnErrorListener(errorListener);
        Camera cam = ensureCamera();
        if (cam == null) return -10;
        CamcorderProfile param = buildProfile();
        if (param == null) return -11;
        Camera.Parameters camParameters = cam.getParameters();
        // The preview size is forced to the profile's frame size so camera output matches what the
        // recorder encodes.
        camParameters.setPreviewSize(param.videoFrameWidth, param.videoFrameHeight);

        applyParameters(camParameters);
        //添加视频防抖
        if (camParameters.isVideoStabilizationSupported()) {
            camParameters.setVideoStabilization(true);
        }
        try {
            cam.setParameters(camParameters);
            cam.cancelAutoFocus();
            // Unlock must precede MediaRecorder.setCamera; from here until a relock the camera is
            // used by the recorder.
            cam.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "Camera.setParameters error");
            return -12;
        }
        //设置摄像头
        recorder.setCamera(cam);
        //设置视频输入来源
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        //设置音频输入来源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs both sources set before setProfile.
        recorder.setProfile(param);
        // Multiplied to the milliseconds setMaxDuration expects; 15 becomes 15000.
        recorder.setMaxDuration(option.getMaxVideoDuration() * 1000);
        // A fresh path is taken on each attempt and kept for all later callbacks.
        videoFilePath = option.getVideoOutputPath(context);
        //设置输出文件路径
        recorder.setOutputFile(videoFilePath);
        //设置视频输出方向。0、90顺时针、180顺时针、270顺时针
        int orientation = cameraType == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
        recorder.setOrientationHint(orientation);
        try {
            // Only IOException maps to -13; any other exception from the callback or prepare
            // propagates out of this method.
            cameraCallback.onRecorderReady(recorder);
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(LOG_TAG, "prepare error" + e.getMessage());
            return -13;
        }
        return 0;
    }

    /**
     * 配置 Camera.Parameters
     */
    private void applyParameters(Camera.Parameters parameters) {
        if (!isRecording()) {
            List<String> listFocusMode = parameters.getSupportedFocusModes();
            if ((listFocusMode != null) && listFocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            applyFlashMode(parameters, flashMode);
        }
    }

    /**
     * 获取 CamcorderProfile 对象
     */
    private CamcorderProfile buildProfile() {

        if (profile == null) {
            // The task tries QUALITY_480P first, then quality id 1 if the width exceeds 720, else
            // 0; width 1280 gives {QUALITY_480P, 1}.
            int qu = option.getVideoWidth() > 720 ? 1 : 0;//优先用480P
            int[] qus = {CamcorderProfile.QUALITY_480P, qu};
            for (int i = 0; i < qus.length; ++i) {
                try {
                    profile = CamcorderProfile.get(qus[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (profile != null) break;
            }
            if (profile == null) return null;
            // Exact mode takes width and height from the option and clamps the bit rate to
            // 192000..720000, e.g. 1000000 becomes 720000 and 100000 becomes 192000.
            if (option.isExactly()) {//确定分辨率
                profile.videoFrameWidth = option.getVideoWidth();
                profile.videoFrameHeight = option.getVideoHeight();
                int vbr = option.getVideoBitRate();
                if (vbr > 720000) {
                    profile.videoBitRate = 720000;
                } else if (vbr < 192000) {
                    profile.videoBitRate = 192000;
                } else {
                    profile.videoBitRate = vbr;
                }
            } else {
                Camera cam = ensureCamera();
                if (cam == null) return null;
                // Previously failed sizes are removed before CameraUtils chooses; if it returns
                // null, the quality's own frame size stays.
                if (previewSize == null) {
                    Camera.Parameters p = cam.getParameters();
                    List<Camera.Size> supportedPreviewSizes = p.getSupportedPreviewSizes();
                    if (!failedPreviewSizes.isEmpty()) {
                        for (Camera.Size s : failedPreviewSizes) {
                            if (supportedPreviewSizes.contains(s)) {
                                supportedPreviewSizes.remove(s);
                            }
                        }
                    }
                    previewSize = CameraUtils.chooseOptimalSize(supportedPreviewSizes, option.getVideoWidth(), option.getVideoHeight());
                }
                if (previewSize != null) {
                    profile.videoFrameWidth = previewSize.width;
                    profile.videoFrameHeight = previewSize.height;
                }
            }
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            // Runs after both branches, so every built profile carries 786432 bits per second (6 *
            // 128 * 1024).
            profile.videoBitRate = defaultBitRate;
        }
        return profile;
    }

    /**
     * 时间计数器,每秒计数
     */
    private void startDurationTimer() {
        // Any earlier timer is stopped and the count restarts at zero; the first tick comes after
        // one second, on the executor thread.
        stopDurationTimer();
        duration = 0;
        durationTimer = Executors.newSingleThreadScheduledExecutor();
        durationTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                duration++;
                callback.onProgress(videoFilePath, duration);
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 停止计时器
     */
    private void stopDurationTimer() {
        // Nulling after shutdown makes a second call a no-op.
        if (durationTimer != null && !durationTimer.isShutdown()) {
            durationTimer.shutdown();
            durationTimer = null;
        }
    }

    /**
     * 释放摄像头资源
     */
    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped only in the previewing or recording states.
            if (recordStatus == 1 || recordStatus == 2) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * 确认Camera 是否存在，不存在则打开
     */
    private Camera ensureCamera() {
        if (camera == null) {
            openCamera(cameraType);
        }
        return camera;
    }

    /**
     * 根据摄像头朝向打开摄像头，找不到对应朝向时打开第一个摄像头
     *
     * @param facing 摄像头朝向
     */
    private boolean openCamera(int facing) {
        // Camera id 0 is used when no camera has the requested facing; its info is then read after
        // opening.
        int cameraId = 0;
        Camera.CameraInfo info = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo ci = new Camera.CameraInfo();
            Camera.getCameraInfo(i, ci);
            if (ci.facing == facing) {
                info = ci;
                cameraId = i;
                break;
            }
        }
        try {
            // A held camera is released first, and the status drops to idle because its preview is
            // gone.
            boolean hadCamera = camera != null;
            releaseCamera();
            if (hadCamera) {
                recordStatus = 0;
            }
            camera = Camera.open(cameraId);
            if (info == null) {
                info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
            }
            // A non-Activity context or any open failure makes the method return false.
            CameraUtils.setCameraDisplayOrientation((Activity) this.context, info, camera);
            previewSize = null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 释放MediaRecorder资源
     */
    private void releaseRecorder() {
        // Relocking after release returns the camera to this process once the recorder no longer
        // uses it.
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }


    /**
     * 检查视频时长是否短于最小时长
     */
    private boolean isTooShort() {
        // A duration equal to the minimum counts as long enough.
        return duration < option.getMinVideoDuration();
    }

    /**
     * 释放MediaRecorder和Camera
     */
    @Override
    public void release() {
        // The recorder goes first because releasing it relocks the camera before the camera itself
        // is freed.
        releaseRecorder();
        releaseCamera();
    }

    /**
     * 获取视频宽高数组
     */
    public int[] getVideoSize() {
        // May open a camera and build the profile as a side effect; null means no option or no
        // profile.
        if (option != null) {
            CamcorderProfile profile = buildProfile();
            if (profile != null) {
                return new int[]{profile.videoFrameWidth, profile.videoFrameHeight};
            }
        }
        return null;
    }

}
