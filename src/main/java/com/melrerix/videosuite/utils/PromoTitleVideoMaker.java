/*
 * makeWithTitle drives the whole job. setupEnvironment builds an H.264 encoder that takes its
 * input from a Surface and an MP4 muxer. Then, for each frame, sendToMuxer moves any finished
 * output into the muxer and createFrame draws the next frame onto the encoder's input surface. A
 * last sendToMuxer call signals end of input and drains until the end-of-stream buffer arrives,
 * and teardownEnvironment always releases everything. These methods share the encoder, surface,
 * muxer, track index, frame counter and muxer-started flag as fields, so setupEnvironment must run
 * before the other two. Failures are printed and not rethrown, so the caller gets no signal that
 * encoding failed.
 */
package com.melrerix.videosuite.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Encodes a short video showing the first word of a title into title.mp4 in the Downloads directory
 */
public class PromoTitleVideoMaker {

    private  final int VID_WIDTH = 640;
    private  final int VID_HEIGHT = 480;
    /**
     * Bits per second given to the encoder: 2,000,000.
     */
    private  final int VID_BITRATE = 2000000;
    /**
     * Length in seconds. Together with the frame rate it sets the frame count.
     */
    private  final int VID_DURATION = 4;
    private  final int VID_FRAME_RATE = 30;
    /**
     * Seconds between key frames, as KEY_I_FRAME_INTERVAL expects.
     */
    private  final int VID_IFRAME_PERIOD = 5;
    private  final String VID_MIME_TYPE = "video/avc"; // H.264 Advanced Video Coding
    /**
     * Nanoseconds per frame: 1,000,000,000 / 30 = 33,333,333, truncated. Frame n gets n *
     * 33,333,333 / 1000 microseconds, so frame 3 is at 99,999 µs.
     */
    final long NANOSEC_CONV_FACTOR = (long) 1000000000 / (long) VID_FRAME_RATE;

    /**
     * 30 * 4 = 120 frames.
     */
    private  final int VID_FRAMES_COUNT = VID_FRAME_RATE * VID_DURATION;

    /**
     * Each dequeue waits at most 10 ms for encoded output.
     */
    private  final int CODEC_OUTPUT_TIMEOUT = 10000; // uS

    private Surface inputSurf;

    private MediaCodec.BufferInfo bufferInfo;
    private MediaCodec encoder;
    private MediaMuxer muxer;

    private boolean isMuxerStarted;

    private int trackNum;
    private int framesMuxed;

    private String title;
    private String[] mWords;

    public void makeWithTitle(String titleToAdd) {
        this.title = titleToAdd;
        // With a limit of -1, trailing empty strings are kept. Only mWords[0] is drawn: "Big Sale"
        // draws "Big", and a title that starts with a space draws "". A null title throws here,
        // before the try, so teardown never runs.
        this.mWords = titleToAdd.split(" ", -1);

        int i;

        try {
            setupEnvironment();
            // Each pass drains whatever output is ready, then posts one more frame. The drain does
            // not block when no output is waiting.
            for (i = 0; i < VID_FRAMES_COUNT; i++) {
                sendToMuxer(false);
                //Initialize data for this frame
                createFrame();
            }
            // Sends end of input and keeps polling until the encoder returns its end-of-stream
            // buffer.
            sendToMuxer(true);
        } catch (Exception e) {
            // The exception is only printed. The finally block still releases the codec, surface
            // and muxer.
            e.printStackTrace();
        } finally {
            teardownEnvironment();
        }
    }

    private void createFrame() {
        // inputSurf is assigned in setupEnvironment.
        Canvas canvas = inputSurf.lockCanvas(null);
        //draw a black rect to clear the drawing canvas
        canvas.drawColor(Color.BLACK);

        // A new Paint with default text settings is made for each frame.
        Paint mTextBlockBuffer = new Paint();
        mTextBlockBuffer.setColor(Color.LTGRAY);

        Rect textBounds = new Rect();
        // textBounds first holds the full canvas size. The width and height must be read before
        // getTextBounds overwrites it with the text's box.
        canvas.getClipBounds(textBounds);

        //set rectangle bounds:
        int cHeight = textBounds.height();
        int cWidth = textBounds.width();

        //get text bounds in the rect:
        mTextBlockBuffer.getTextBounds(mWords[0], 0, mWords[0].length(), textBounds);

        // The text box is measured from the baseline origin, so subtracting left and bottom
        // centres the glyphs. On a 640x480 canvas with bounds left 1, right 41, top -12 and bottom
        // 3: x = 320 - 20 - 1 = 299 and y = 240 + 7.5 - 3 = 244.5, so the glyphs span 300..340 and
        // 232.5..247.5, centred on 320,240.
        float x = ((float)cWidth / 2f) - ((float)textBounds.width() / 2f) - (float)textBounds.left;
        float y = ((float)cHeight / 2f)  + ((float)textBounds.height() / 2f) - (float)textBounds.bottom;

        canvas.drawText(
                mWords[0],
                x,
                y,
                mTextBlockBuffer
        );

        // Posting the canvas hands the frame to the encoder.
        inputSurf.unlockCanvasAndPost(canvas);
    }

    private void setupEnvironment() {
        // Create a MediaCodec encoder, and configure it with our format.
        bufferInfo = new MediaCodec.BufferInfo();

        // MediaCodec needs API 16 (JELLY_BEAN). Older devices fail before any codec is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            throw new RuntimeException("Insufficient Android Version for MediaCodec");
        }
        try {
            encoder = MediaCodec.createEncoderByType(VID_MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("Error creating encoder", e);
        }
        MediaFormat mainFormat = MediaFormat.createVideoFormat(VID_MIME_TYPE, VID_WIDTH, VID_HEIGHT);
        // COLOR_FormatSurface makes the encoder take frames from a Surface rather than from byte
        // buffers.
        mainFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mainFormat.setInteger(MediaFormat.KEY_BIT_RATE, VID_BITRATE);
        mainFormat.setInteger(MediaFormat.KEY_FRAME_RATE, VID_FRAME_RATE);
        mainFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VID_IFRAME_PERIOD);
        encoder.configure(mainFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // On API 23 and up, a persistent surface is made and attached. Both input-surface calls
        // must come after configure and before start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.inputSurf = MediaCodec.createPersistentInputSurface();
            encoder.setInputSurface(inputSurf);
        } else {
            this.inputSurf = encoder.createInputSurface();
        }
        encoder.start();
        // The output path is fixed. If the muxer fails to open, the already started encoder is
        // still released by teardown.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "title.mp4");
        String path = file.getAbsolutePath();
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException("MediaMuxer creation failed", e);
        }
        // Reset so a repeated call starts with no track, no frame written and a muxer that has not
        // started.
        trackNum = -1;
        framesMuxed = 0;
        isMuxerStarted = false;
    }

    private void sendToMuxer(boolean sentEndOfStream) {
        // Transfer previously encoded data to muxer
        if (sentEndOfStream) {
            // A Surface-fed encoder is told that input is over with signalEndOfInputStream, not
            // with a flagged input buffer.
            encoder.signalEndOfInputStream();
        }
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, CODEC_OUTPUT_TIMEOUT);
            // Before end of stream, an empty poll returns so the caller can draw. After end of
            // stream, the loop keeps polling until the end-of-stream buffer comes.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!sentEndOfStream) {
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // The buffer array is indexed by the dequeued status, so it must be fetched again
                // when the codec reports a change.
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer gets its one track and starts only here. A later format change would
                // need a track added after start, which MediaMuxer does not allow.
                if (isMuxerStarted) {
                    throw new RuntimeException("format after start");
                }

                MediaFormat newFormat = encoder.getOutputFormat();
                trackNum = muxer.addTrack(newFormat);

                muxer.start();
                isMuxerStarted = true;
            } else if (encoderStatus < 0) {
                //ignore. not used
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("Null output buffer");
                }
                // The codec config data reaches the muxer through the output format added as the
                // track, so it is not written as a sample.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0; // ignore codec config data
                }
                if (bufferInfo.size != 0) {
                    // Sample data arriving before the format change has no track to go into.
                    if (!isMuxerStarted) {
                        throw new RuntimeException("Muxer not started");
                    }
                    // adjust the ByteBuffer values to match BufferInfo
                    ((Buffer) encodedData).position(bufferInfo.offset);
                    ((Buffer) encodedData).limit(bufferInfo.offset + bufferInfo.size);
                    // A canvas frame is stamped with the time it was posted; the frame's place in
                    // the video sets its time instead.
                    bufferInfo.presentationTimeUs = framesMuxed++ * NANOSEC_CONV_FACTOR / 1000;

                    muxer.writeSampleData(trackNum, encodedData, bufferInfo);
                }
                // Each dequeued buffer goes back to the codec whether or not it was written. false
                // means it is not rendered.
                encoder.releaseOutputBuffer(encoderStatus, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;      // end of stream
                }
            }
        }
    }

    /**
     * The encoder is stopped before its input surface is released.
     */
    private void teardownEnvironment() {
        // recycle encoder
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        if (inputSurf != null) {
            inputSurf.release();
            inputSurf = null;
        }

        // recycle muxer
        if (muxer != null) {
            // A muxer that never started is only released, because stopping an unstarted
            // MediaMuxer throws.
            if (isMuxerStarted) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }
}
