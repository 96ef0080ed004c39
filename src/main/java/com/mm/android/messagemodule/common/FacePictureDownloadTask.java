/*
 * Looks up a face-detection picture on a device near an event time, downloads it to recordPath,
 * and may write a 64x64 thumbnail. It then updates an ImageView and a listener.
 * downloadFacePicture logs in, searches from the event time to three seconds later, takes the last
 * match, and starts a record-file download with this object as the callback. It then waits on
 * downloadLock for up to 10 seconds. invoke sets the flag and wakes the waiting thread, and the
 * flag alone decides success. onPostExecute releases the device login, calls the listener and sets
 * the image.
 */
package com.mm.android.messagemodule.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import com.company.NetSDK.CB_fDownLoadPosCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.MEDIAFILE_FACE_DETECTION_INFO;
import com.company.NetSDK.MEDIAFILE_FACE_DETECTION_PARAM;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginManager;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FacePictureDownloadTask extends AsyncTask<String, Integer, Integer> implements CB_fDownLoadPosCallBack {
    private int picType;
    private Device device;
    private ImageView imageView;
    private int channelId;
    private String recordPath;
    private String thumbnailPath;
    private String timeText;
    private String localPath;
    private String tag;
    private FacePictureListener listener;
    /**
     * Shared with invoke: the download thread waits on it and reads completed afterwards, while
     * the callback sets completed and calls notify.
     */
    private DownloadFlag downloadLock;
    private long downloadHandle;
    /**
     * The same options serve both decode passes, so the inSampleSize chosen in the first pass
     * applies to the second.
     */
    private BitmapFactory.Options decodeOptions;
    private Bitmap thumbnail;

    public FacePictureDownloadTask(int picType, ImageView imageView, Device device, int channelId, String tag, String localPath, String recordPath, String thumbnailPath, String timeText, FacePictureDownloadTask.FacePictureListener listener) {
        this.downloadLock = new DownloadFlag(false);
        this.picType = picType;
        this.imageView = imageView;
        this.device = device;
        this.channelId = channelId;
        this.tag = tag;
        this.localPath = localPath;
        this.recordPath = recordPath;
        this.thumbnailPath = thumbnailPath;
        this.timeText = timeText;
        this.listener = listener;
        this.decodeOptions = new BitmapFactory.Options();
        this.decodeOptions.inSampleSize = 1;
        // Directories are created once here; a failure is only logged and the task still runs.
        if(createDirectories((File)null, this.localPath)) {
            LogHelper.d("DownFacePictureTask", "创建路径成功：" + this.localPath, (StackTraceElement)null);
        } else {
            LogHelper.d("DownFacePictureTask", "创建路径失败", (StackTraceElement)null);
        }

    }

    /**
     * Result codes: 0 after a completed download, -1 when the thumbnail file already exists, -3
     * when the search finds no pictures, and -2 for a missing device, failed login, failed search,
     * failed download start, or a wait that ends without completion.
     */
    protected Integer downloadFacePicture(String... params) {
        if(this.device == null) {
            return Integer.valueOf(-2);
        } else if(new File(this.thumbnailPath).exists()) {
            LogHelper.d("DownFacePictureTask", "已有缩略图，不重复下载，任务结束", (StackTraceElement)null);
            return Integer.valueOf(-1);
        } else {
            long loginId = LoginModule.instance().getLoginHandle(this.device).handle;
            if(loginId == 0L) {
                LogHelper.d("DownFacePictureTask", "登录设备失败", (StackTraceElement)null);
                return Integer.valueOf(-2);
            } else {
                LogHelper.d("DownFacePictureTask", "登录设备成功", (StackTraceElement)null);
                MEDIAFILE_FACE_DETECTION_PARAM detectionParam = new MEDIAFILE_FACE_DETECTION_PARAM();
                SimpleDateFormat startCal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                Date date;
                try {
                    // If the time cannot be parsed, the calendar keeps the current time, so the
                    // window ends three seconds from now.
                    date = startCal.parse(this.timeText);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    date = null;
                }

                Calendar startCal1 = Calendar.getInstance();
                if(date != null) {
                    startCal1.setTime(date);
                }

                // search window ends three seconds after the event time
                startCal1.add(13, 3);
                NET_TIME stuStartTime = TimeUtils.String2NetTime(this.timeText, "yyyy-MM-dd HH:mm:ss");
                NET_TIME stuEndTime = TimeUtils.Calendar2NetTime(startCal1);
                detectionParam.stuStartTime = stuStartTime;
                detectionParam.stuEndTime = stuEndTime;
                detectionParam.nChannelID = this.channelId;
                // Only picType 10 and 11 set emPicType; any other value leaves the parameter's
                // default.
                if(this.picType == 10) {
                    detectionParam.emPicType = 2;
                } else if(this.picType == 11) {
                    detectionParam.emPicType = 1;
                }

                detectionParam.bDetailEnable = false;
                // A zero handle means the search could not be opened; the error is masked to its
                // low 16 bits for the log.
                long selectHandle = INetSDK.FindFileEx(loginId, 6, detectionParam, 5000);
                if(selectHandle == 0L) {
                    LogHelper.d("DownFacePictureTask", "查询图片失败 " + (INetSDK.GetLastError() & '\uffff'), (StackTraceElement)null);
                    return Integer.valueOf(-2);
                } else {
                    // The SDK fills these prebuilt entries, so at most five matches are read, and
                    // the search handle is closed right after.
                    MEDIAFILE_FACE_DETECTION_INFO[] outInfos = new MEDIAFILE_FACE_DETECTION_INFO[5];

                    for(int recordfileInfo = 0; recordfileInfo < outInfos.length; ++recordfileInfo) {
                        outInfos[recordfileInfo] = new MEDIAFILE_FACE_DETECTION_INFO();
                    }

                    int i1 = INetSDK.FindNextFileEx(selectHandle, 6, outInfos, 5000);
                    LogHelper.d("DownFacePictureTask", "查询成功，查询到图片数量为" + i1, (StackTraceElement)null);
                    LogHelper.d("DownFacePictureTask", "关闭查询句柄", (StackTraceElement)null);
                    INetSDK.FindCloseEx(selectHandle);
                    if(i1 <= 0) {
                        return Integer.valueOf(-3);
                    } else {
                        // The last returned entry is used: with i1 = 3 that is outInfos[2].
                        MEDIAFILE_FACE_DETECTION_INFO outInfo = outInfos[i1 - 1];
                        NET_RECORDFILE_INFO recordfileInfo1 = new NET_RECORDFILE_INFO();
                        recordfileInfo1.ch = outInfo.ch;
                        recordfileInfo1.nRecordFileType = 4;
                        recordfileInfo1.starttime = outInfo.starttime;
                        recordfileInfo1.endtime = outInfo.endtime;
                        recordfileInfo1.size = outInfo.size;
                        // nPicIndex is split into two bytes; 0x0312 gives bImportantRecID 0x03 and
                        // bHint 0x12.
                        recordfileInfo1.bImportantRecID = (byte)(outInfo.nPicIndex >> 8);
                        recordfileInfo1.bHint = (byte)outInfo.nPicIndex;

                        for(int l = 0; l < outInfo.szFilePath.length; ++l) {
                            recordfileInfo1.filename[l] = (char)outInfo.szFilePath[l];
                        }

                        recordfileInfo1.starttime = outInfo.starttime;
                        recordfileInfo1.driveno = outInfo.bDriveNo;
                        recordfileInfo1.startcluster = outInfo.nCluster;
                        LogHelper.d("DownFacePictureTask", "开始下载图片，路径为：" + this.recordPath, (StackTraceElement)null);
                        // Passing this registers invoke as the callback for the download into
                        // recordPath.
                        this.downloadHandle = INetSDK.DownloadByRecordFile(loginId, recordfileInfo1, this.recordPath, this);
                        if(0L == this.downloadHandle) {
                            LogHelper.d("DownFacePictureTask", "Download picture failed:" + (INetSDK.GetLastError() & '\uffff'), (StackTraceElement)null);
                            File deletePicture = new File(this.localPath);
                            if(deletePicture.exists()) {
                                deletePicture.delete();
                            }

                            return Integer.valueOf(-2);
                        } else {
                            // The wait ends on notify from invoke, after 10000 ms, or on
                            // interruption. The completed flag, not the wakeup, decides the
                            // result, so a completion signalled before the wait begins is still
                            // seen.
                            short waitTime = 10000;

                            try {
                                synchronized(this.downloadLock) {
                                    this.downloadLock.wait((long)waitTime);
                                }
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }

                            // The download is stopped in every case once the wait ends, whether it
                            // finished or not.
                            INetSDK.StopDownload(this.downloadHandle);
                            boolean downLoadResult = false;
                            synchronized(this.downloadLock) {
                                downLoadResult = this.downloadLock.completed;
                            }

                            if(downLoadResult) {
                                LogHelper.d("DownFacePictureTask", "下载图片成功", (StackTraceElement)null);
                                synchronized(this.downloadLock) {
                                    this.downloadLock.clearCompleted();
                                }

                                LogHelper.d("DownFacePictureTask", "生成缩略图", (StackTraceElement)null);
                                // A thumbnail is made only for picType 10; for other types
                                // thumbnail stays null, and notifyResult then sets a null bitmap
                                // on success.
                                if(this.picType == 10) {
                                    try {
                                        // The first pass reads only the dimensions. inSampleSize
                                        // is the width divided by 64 with integer division: 640 px
                                        // gives 10, 100 px gives 1, and widths up to 64 keep 1.
                                        this.decodeOptions.inJustDecodeBounds = true;
                                        this.thumbnail = BitmapFactory.decodeFile(this.recordPath, this.decodeOptions);
                                        if(this.decodeOptions.outWidth > 64) {
                                            this.decodeOptions.inSampleSize = this.decodeOptions.outWidth / 64;
                                        }

                                        this.decodeOptions.inJustDecodeBounds = false;
                                        this.thumbnail = BitmapFactory.decodeFile(this.recordPath, this.decodeOptions);
                                        if(this.thumbnail != null) {
                                            LogHelper.d("DownFacePictureTask", "生成缩略图成功", (StackTraceElement)null);
                                            // The decoded image is stretched to exactly 64x64
                                            // without filtering, whatever its aspect ratio.
                                            this.thumbnail = Bitmap.createScaledBitmap(this.thumbnail, 64, 64, false);
                                            saveBitmap(this.thumbnail, this.thumbnailPath);
                                        }
                                    } catch (OutOfMemoryError oom) {
                                        // After running out of memory, decoding is retried with
                                        // inSampleSize 10, and a 50x50 thumbnail is saved instead.
                                        this.decodeOptions.inSampleSize = 10;
                                        this.thumbnail = BitmapFactory.decodeFile(this.recordPath, this.decodeOptions);
                                        if(this.thumbnail != null) {
                                            this.thumbnail = Bitmap.createScaledBitmap(this.thumbnail, 50, 50, false);
                                            saveBitmap(this.thumbnail, this.thumbnailPath);
                                        }
                                    }
                                }

                                return Integer.valueOf(0);
                            } else {
                                LogHelper.d("DownFacePictureTask", "等待超时，删除残缺图片：", (StackTraceElement)null);
                                File deletePicture1 = new File(this.localPath);
                                if(deletePicture1.exists()) {
                                    deletePicture1.delete();
                                }

                                return Integer.valueOf(-2);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        this.notifyResult(result);
    }

    protected void notifyResult(Integer result) {
        // Releases the device login, if there is a device, on every outcome, including failures.
        if(this.device != null) {
            LoginManager.instance().release(String.valueOf(this.device.getId()));
        }
        if(this.listener != null) {
            this.listener.onResult(result, this.recordPath, this.thumbnailPath);
        }

        // The view is changed only if its tag still equals this task's tag. Result -1 keeps the
        // current image, and any other failure shows the placeholder drawable.
        if(this.imageView.getTag().equals(this.tag)) {
            if(result.intValue() == 0) {
                this.imageView.setImageBitmap(this.thumbnail);
            } else if(result.intValue() != -1) {
                this.imageView.setImageResource(MessageModuleResources.drawable.message_eventlist_face);
            }
        }

    }

    @Override
    protected Integer doInBackground(String... params) {
        return this.downloadFacePicture(params);
    }

    @Override
    public void invoke(long lLoginID, int nDownLoadedSize, int nError) {
        // Only nError -1 counts as completion; every other value leaves the flag unchanged.
        if(nError == -1) {
            LogHelper.d("DownFacePictureTask", "下载图片完成，通知下载完成", (StackTraceElement)null);
            synchronized(this.downloadLock) {
                this.downloadLock.setCompleted();
                this.downloadLock.notify();
            }
        }

    }

    /**
     * Creates each '/'-separated segment of pathStr under fileParent, one level per recursive
     * call, after dropping a leading '/'. For "a/b/" it makes "a", then recurses with parent "a"
     * and "b/" to make "a/b". A last segment with no trailing '/' is not created. The return value
     * reflects only the first segment, because the recursive result is ignored.
     */
    public static boolean createDirectories(File fileParent, String pathStr) {
        int stringIndex = pathStr.indexOf("/");
        if(stringIndex == -1) {
            return false;
        } else {
            if(stringIndex == 0) {
                pathStr = pathStr.substring(1, pathStr.length());
                stringIndex = pathStr.indexOf("/");
            }

            String fileNamePath = pathStr.substring(0, stringIndex);
            File fileTmp;
            if(fileParent == null) {
                fileTmp = new File(fileNamePath);
            } else {
                fileTmp = new File(fileParent.getPath() + "/" + fileNamePath);
            }

            if(!fileTmp.exists() && !fileTmp.mkdir()) {
                return false;
            } else {
                if(stringIndex < pathStr.length() - 1) {
                    createDirectories(fileTmp, pathStr.substring(stringIndex + 1, pathStr.length()));
                }

                return true;
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to filePath and returns true only on success; it
     * returns false without writing when external storage is not "mounted".
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        if(!Environment.getExternalStorageState().equals("mounted")) {
            return false;
        } else {
            File file = null;
            boolean result = false;
            FileOutputStream opt = null;

            try {
                // 47 is the '/' character, so path keeps everything up to and including the last
                // slash; "x/y/t.jpg" gives "x/y/", and createDirectories then creates every
                // segment.
                String path = filePath.substring(0, filePath.lastIndexOf(47) + 1);
                createDirectories((File)null, path);
                file = new File(filePath);
                opt = new FileOutputStream(file);
                // A null bitmap or a failed compress deletes the file, so no empty thumbnail is
                // left at a path that downloadFacePicture checks to skip downloads.
                if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, opt)) {
                    result = true;
                } else {
                    file.delete();
                }
            } catch (FileNotFoundException notFound) {
                if(file != null) {
                    file.delete();
                }

                notFound.printStackTrace();
            } catch (Exception ex) {
                if(file != null) {
                    file.delete();
                }

                ex.printStackTrace();
            } finally {
                if(opt != null) {
                    try {
                        opt.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            return result;
        }
    }

    public interface FacePictureListener {
        void onResult(int result, String recordPath, String thumbnailPath);
    }
}
