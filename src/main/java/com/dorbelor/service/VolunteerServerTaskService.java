/*
 * Publishes three kinds of user posts (ActivityVO, SceneSetVO, WeiVolVO) in the background,
 * uploading any attached images one by one before calling the publishing API. Each intent's extra
 * is stamped with a notification id, recorded as a pending task and handed to a main-looper
 * Handler. Each handler step either uploads the current image or, when there are no images,
 * publishes directly. The upload listener collects each returned URL under the post's id and
 * re-posts the message for the next image, then joins the URLs and publishes after the last one.
 * The request callbacks report success or failure through a notification keyed by the same id and
 * remove the pending entry.
 */
package com.dorbelor.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.dorbelor.R;
import com.dorbelor.api.NewsApi;
import com.dorbelor.api.OperationRequestCallBack;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SceneSetVO;
import com.dorbelor.domain.WeiVolVO;
import com.dorbelor.qiniu.OperationQiniuUploadListener;
import com.dorbelor.qiniu.QiniuUploadUitls;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.util.addpic.Bimp;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onHandleIntent runs on the IntentService worker thread, but every upload and publish step runs
 * on the main thread through handler.
 */
public class VolunteerServerTaskService extends IntentService {
	public static final String ACTION_PUBLIC_ACTIVITY = "com.dorbelor.ACTION_PUBLIC_ACTIVITY";
	public static final String ACTION_PUBLIC_NOTE = "com.dorbelor.ACTION_PUBLIC_NOTE";
	public static final String ACTION_PUBLIC_WEIVOL = "com.dorbelor.ACTION_PUBLIC_WEIVOL";

	private static final String SERVICE_NAME = "VolunteerServerTaskService";

	// notify key
	private static final String KEY_ACTIVITY = "activity_";
	private static final String KEY_NOTE = "note_";
	private static final String KEY_WEIVOL = "weivol_";

	/**
	 * Shared across instances; each entry is a prefix plus the notification id, so "activity_"
	 * with id 12345 gives "activity_12345". An entry is added when publishing starts and removed
	 * on success or on any reported failure.
	 */
	public static List<String> penddingTasks = new ArrayList<String>(); // 保存正在等待完成的任务

	/**
	 * Maps a notification id to the URLs of the images uploaded so far for that post.
	 * addSuccessUrl fills it and joinSuccessUrls drains it, both while holding the lock on the map
	 * itself.
	 */
	private final HashMap<Integer, List<String>> taskUrls = new HashMap<Integer, List<String>>();
	/**
	 * handleMessage sets this from whichever post the latest message carried, and case 0 reads it
	 * when cancelling.
	 */
	private int notificationId = 0;

	public VolunteerServerTaskService(String name) {
		super(name);
	}

	/**
	 * Created on the first intent and reused for later intents.
	 */
	private Handler handler = null;

	public VolunteerServerTaskService() {
		this(SERVICE_NAME);
	}

	/**
	 * Calls stopSelf only when no pending task remains.
	 */
	private synchronized void tryToStopServie() {
		if (penddingTasks == null || penddingTasks.size() == 0) {
			this.stopSelf();
		}
	}

	/**
	 * Finds the post's id by its concrete type. The list for that id must already exist, because
	 * publicActivity, publicNote and publicWeivol put it before the first upload message is sent.
	 */
	private void addSuccessUrl(Object task, String url) {
		int id = task instanceof ActivityVO ? ((ActivityVO) task).getNotificationId()
				: task instanceof SceneSetVO ? ((SceneSetVO) task).getNotificationId()
				: task instanceof WeiVolVO ? ((WeiVolVO) task).getNotificationId() : 0;
		synchronized (taskUrls) {
			taskUrls.get(id).add(url);
		}
	}

	/**
	 * Removing the entry returns the collected list and drops it from the map in one step, so
	 * ["u1","u2"] becomes "u1;u2" and the id is no longer held.
	 */
	private String joinSuccessUrls(int id) {
		synchronized (taskUrls) {
			return StringUtils2.join(taskUrls.remove(id), ";");
		}
	}

	private synchronized void addPenddingTask(String key) {
		penddingTasks.add(key);
	}

	private synchronized void removePenddingTask(String key) {
		penddingTasks.remove(key);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (handler == null) {
			// Built on the main looper, so every message below is handled on the main thread.
			handler = new Handler(getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Object obj = msg.obj;
					ActivityVO activity = null;
					if (obj instanceof ActivityVO) {
						activity = (ActivityVO) msg.obj;
						notificationId = activity.getNotificationId();
					}
					SceneSetVO note = null;
					if (obj instanceof SceneSetVO) {
						note = (SceneSetVO) msg.obj;
						notificationId = note.getNotificationId();
					}
					WeiVolVO weivol = null;
					if (obj instanceof WeiVolVO) {
						weivol = (WeiVolVO) msg.obj;
						notificationId = weivol.getNotificationId();
					}

					// Messages 1, 2 and 3 carry a post object. Message 0 carries an Integer id or
					// nothing, so none of the casts above run and notificationId keeps the value
					// from the last post message handled.
					switch (msg.what) {
					case 0:
						// 清除通知
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								cancellNotification(notificationId);
							}
						}, 3000);
						break;
					case 1:
						// A null image string means nothing to upload, so the post goes straight
						// to the API. Otherwise only the current image is uploaded and
						// PublicImgsListener drives the rest. If either step fails to start, a
						// failure notification is shown and the pending entry is dropped.
						if (activity.getImgs() == null) {
							try {
								NewsApi.publicActivity(activity,
										new PublicActivityRequestCallBack(
												activity));
							} catch (Exception e) {
								e.printStackTrace();
								notifySimpleNotifycation(notificationId,
										"活动发布失败", "发布活动", "活动发布失败", false, true);
								removePenddingTask(KEY_ACTIVITY
										+ activity.getNotificationId());
							}
						} else {
							try {
								QiniuUploadUitls.getInstance().uploadImage2(
										activity.getCurrentImg(),
										new PublicImgsListener(activity));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								notifySimpleNotifycation(notificationId,
										"活动发布失败", "发布活动", "活动发布失败", false, true);
								removePenddingTask(KEY_ACTIVITY
										+ activity.getNotificationId());
							}
						}
						break;
					case 2:
						if (note.getImgs() == null) {
							try {
								NewsApi.publicNote(note,
										new PublicNoteRequestCallBack(note));
							} catch (Exception e) {
								e.printStackTrace();
								notifySimpleNotifycation(notificationId,
										"公益日记发布失败", "发布公益日记", "公益日记发布失败", false,
										true);
								removePenddingTask(KEY_NOTE
										+ note.getNotificationId());
							}
						} else {
							try {
								QiniuUploadUitls.getInstance().uploadImage2(
										note.getCurrentImg(),
										new PublicImgsListener(note));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								notifySimpleNotifycation(notificationId,
										"公益日记发布失败", "发布公益日记", "公益日记发布失败", false,
										true);
								removePenddingTask(KEY_NOTE
										+ note.getNotificationId());
							}
						}
						break;
					case 3:
						if (weivol.getImgs() == null) {
							try {
								NewsApi.publicWeivol(weivol,
										new PublicWeivolRequestCallBack(weivol));
							} catch (Exception e) {
								e.printStackTrace();
								notifySimpleNotifycation(notificationId,
										"微公益失败", "发布微公益", "微公益发布失败", false, true);
								removePenddingTask(KEY_WEIVOL
										+ weivol.getNotificationId());
							}
						} else {
							try {
								QiniuUploadUitls.getInstance().uploadImage2(
										weivol.getCurrentImg(),
										new PublicImgsListener(weivol));
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								notifySimpleNotifycation(notificationId,
										"微公益发布失败", "发布微公益", "微公益发布失败", false, true);
								removePenddingTask(KEY_WEIVOL
										+ weivol.getNotificationId());
							}
						}
						break;
					}
				}
			};
		}
		// The three action checks are independent; an intent with another action or a missing
		// extra does nothing.
		if (ACTION_PUBLIC_ACTIVITY.equals(action)) {
			ActivityVO activity = (ActivityVO) intent
					.getSerializableExtra("activity");
			if (activity != null) {
				publicActivity(activity);
			}
		}
		if (ACTION_PUBLIC_NOTE.equals(action)) {
			SceneSetVO note = (SceneSetVO) intent
					.getSerializableExtra("note");
			if (note != null) {
				publicNote(note);
			}
		}
		if (ACTION_PUBLIC_WEIVOL.equals(action)) {
			WeiVolVO weivol = (WeiVolVO) intent
					.getSerializableExtra("weivol");
			if (weivol != null) {
				publicWeivol(weivol);
			}
		}
	}

	/**
	 * The order matters: the pending key, the "publishing" notification and the empty URL list all
	 * exist before the handler starts uploading. The id is the current time in milliseconds cast
	 * to int, which keeps only the low 32 bits and can be negative.
	 */
	private void publicActivity(ActivityVO activity) {
		activity.setNotificationId((int) (System.currentTimeMillis()));
		int id = activity.getNotificationId();
		addPenddingTask(KEY_ACTIVITY + id);
		notifySimpleNotifycation(id, "正在发布你的活动", "发布活动", "正在发布你的活动", false, true);
		synchronized (taskUrls) {
			taskUrls.put(id, new ArrayList<String>());
		}
		if (activity.getImgs() != null) {
			// For imgs "a.jpg;b.jpg;c.jpg", the first image to upload is "a.jpg".
			activity.setCurrentImg(activity.getImgs().split(";")[0]);
		}
		Message msg = new Message();
		msg.what = 1;
		msg.obj = activity;
		handler.sendMessage(msg);
	}

	/**
	 * Same sequence as publicActivity, with message 2 and the note prefix.
	 */
	private void publicNote(SceneSetVO note) {
		note.setNotificationId((int) (System.currentTimeMillis()));
		int id = note.getNotificationId();
		addPenddingTask(KEY_NOTE + id);
		notifySimpleNotifycation(id, "正在发布你的公益日记", "发布公益日记", "正在发布你的公益日记",
				false, true);
		synchronized (taskUrls) {
			taskUrls.put(id, new ArrayList<String>());
		}
		if (note.getImgs() != null) {
			note.setCurrentImg(note.getImgs().split(";")[0]);
		}
		Message msg = new Message();
		msg.what = 2;
		msg.obj = note;
		handler.sendMessage(msg);
	}

	/**
	 * Same sequence as publicActivity, with message 3 and the weivol prefix.
	 */
	private void publicWeivol(WeiVolVO weivol) {
		weivol.setNotificationId((int) (System.currentTimeMillis()));
		int id = weivol.getNotificationId();
		addPenddingTask(KEY_WEIVOL + id);
		notifySimpleNotifycation(id, "正在发布你的微公益", "发布微公益", "正在发布你的微公益",
				false, true);
		synchronized (taskUrls) {
			taskUrls.put(id, new ArrayList<String>());
		}
		if (weivol.getImgs() != null) {
			weivol.setCurrentImg(weivol.getImgs().split(";")[0]);
		}
		Message msg = new Message();
		msg.what = 3;
		msg.obj = weivol;
		handler.sendMessage(msg);
	}

	/**
	 * Posting again with the same id replaces the earlier notification, and setOnlyAlertOnce keeps
	 * the replacement from alerting again. The content intent wraps an empty Intent.
	 */
	private void notifySimpleNotifycation(int notificationId, String ticker,
			String title, String content, boolean ongoing, boolean autoCanel) {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setOngoing(ongoing)
				.setAutoCancel(autoCanel)
				.setOnlyAlertOnce(true)
				.setContentIntent(
						PendingIntent.getActivity(this, 0, new Intent(), 0))
				.setSmallIcon(R.mipmap.notification);
		mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		// getNotification builds the notification from the builder's settings at this point.
		Notification notification = mBuilder.getNotification();
		NotificationManagerCompat mNM = NotificationManagerCompat.from(this);
		mNM.notify(notificationId, notification);
	}

	/**
	 * 取消一个通知
	 * 
	 */
	private void cancellNotification(int notificationId) {
		NotificationManagerCompat mNM = NotificationManagerCompat.from(this);
		mNM.cancel(notificationId);
	}

	@Override
	public void onDestroy() {
		tryToStopServie();
		super.onDestroy();
	}

	class PublicActivityRequestCallBack extends OperationRequestCallBack {

		public PublicActivityRequestCallBack(Object... params) {
			super(params);
		}

		/**
		 * Parses the response with getShareByActivity. A null map, a missing result or a code
		 * other than 1 goes to onFailure with code 100 and, when there is one, the server's
		 * description.
		 */
		@Override
		public void onSuccess(String requestUrl, String result, Object[] params) {
			System.out.println("================pub activity===" + requestUrl);
			ActivityVO activity = (ActivityVO) params[0];
			int id = activity.getNotificationId();
			HashMap<Object, Object> data = XUtilsUtil
					.getShareByActivity(result);
			if (data == null) {
				onFailure(100, "活动发布失败", params);
			} else {
				ResultVO res = (ResultVO) data.get("result");
				if (res != null && res.getCode() == 1) {
					// On success the notification is made ongoing and not auto-cancelled, and the
					// shared selected-bitmap list is cleared. A message 0 carrying the id is sent
					// 3000 ms later, and case 0 then waits another 3000 ms before cancelling.
					notifySimpleNotifycation(id, "活动发布成功", "发布活动", "活动发布成功",
							true, false);
					if (Bimp.tempSelectBitmap.size() > 0) {
						Bimp.tempSelectBitmap.clear();
					}
					Message msg = new Message();
					msg.what = 0;
					msg.obj = id;
					handler.sendMessageDelayed(msg, 3000); // 清除通知
					removePenddingTask(KEY_ACTIVITY+ id);
				} else {
					onFailure(100, res == null ? "活动发布失败" : res.getDesc(), params);
				}
			}
		}

		/**
		 * Reached from a failed request or from onSuccess. Shows errorMessage in a cancellable
		 * notification under the same id and removes the pending key so the service can stop.
		 */
		@Override
		public void onFailure(int errorCode, String errorMessage,
				Object[] params) {
			System.out.println("================pub activity===error=="
					+ errorMessage);
			ActivityVO activity = (ActivityVO) params[0];
			int id = activity.getNotificationId();
			notifySimpleNotifycation(id, "活动发布失败", "发布活动", errorMessage, false,
					true);
			removePenddingTask(KEY_ACTIVITY + id);
		}

	}

	class PublicNoteRequestCallBack extends OperationRequestCallBack {

		public PublicNoteRequestCallBack(Object... params) {
			super(params);
		}

		/**
		 * Unlike the activity callback, the response goes through getResult and its code is read
		 * directly. Code 1 means success; any other code goes to onFailure with the server's
		 * description.
		 */
		@Override
		public void onSuccess(String requestUrl, String result, Object[] params) {
			SceneSetVO note = (SceneSetVO) params[0];
			int id = note.getNotificationId();
			ResultVO res = XUtilsUtil.getResult(result);
			if (res.getCode() == 1) {
				notifySimpleNotifycation(id, "公益日记发布成功", "发布活动", "公益日记发布成功",
						true, false);
				if (Bimp.tempSelectBitmap.size() > 0) {
					Bimp.tempSelectBitmap.clear();
				}
				Message msg = new Message();
				msg.what = 0;
				msg.obj = id;
				handler.sendMessageDelayed(msg, 3000); // 清除通知
				removePenddingTask(KEY_NOTE+ id);
			} else {
				onFailure(100, res.getDesc(), params);
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage,
				Object[] params) {
			SceneSetVO note = (SceneSetVO) params[0];
			int id = note.getNotificationId();
			notifySimpleNotifycation(id, "公益日记发布失败", "发布公益日记", errorMessage,
					false, true);
			removePenddingTask(KEY_NOTE + id);
		}

	}

	class PublicWeivolRequestCallBack extends OperationRequestCallBack {

		public PublicWeivolRequestCallBack(Object... params) {
			super(params);

		}

		/**
		 * Same success and failure handling as the note callback, with the weivol key and texts.
		 */
		@Override
		public void onSuccess(String requestUrl, String result, Object[] params) {
			WeiVolVO weivol = (WeiVolVO) params[0];
			int id = weivol.getNotificationId();
			System.out.println("=========pub weivol=========success==="
					+ result);
			ResultVO res = XUtilsUtil.getResult(result);
			if (res.getCode() == 1) {
				notifySimpleNotifycation(id, "微公益发布成功", "发布微公益", "微公益发布成功",
						true, false);
				if (Bimp.tempSelectBitmap.size() > 0) {
					Bimp.tempSelectBitmap.clear();
				}
				Message msg = new Message();
				msg.what = 0;
				msg.obj = id;
				handler.sendMessageDelayed(msg, 3000); // 清除通知
				removePenddingTask(KEY_WEIVOL+ id);
			} else {
				onFailure(100, res.getDesc(), params);
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage,
				Object[] params) {
			System.out.println("================pub weivol===error=="
					+ errorMessage);
			WeiVolVO weivol = (WeiVolVO) params[0];
			int id = weivol.getNotificationId();
			notifySimpleNotifycation(id, "微公益发布失败", "发布微公益", errorMessage, false,
					true);
			removePenddingTask(KEY_WEIVOL + id);
		}

	}

	class PublicImgsListener extends OperationQiniuUploadListener {

		public PublicImgsListener(Object uploadObject) {
			super(uploadObject);
		}

		/**
		 * Records the uploaded URL, then finds the just-uploaded image in the split list. With
		 * "a.jpg;b.jpg;c.jpg", after "a.jpg" the index is 0, which is less than 2, so current
		 * becomes "b.jpg" and message 1 uploads it. After "c.jpg" the index 2 equals 2, so the
		 * three URLs are joined into successImgs and the post is published. If the current image
		 * is not found, index -1 leads to an empty message 0.
		 */
		@Override
		public void onSuccess(String fileUrl, Object uploadObject)
				throws Exception {
			addSuccessUrl(uploadObject, fileUrl);
			if (uploadObject instanceof ActivityVO) {
				ActivityVO activity = (ActivityVO) uploadObject;
				String currentUrl = activity.getCurrentImg();
				String[] urls = activity.getImgs().split(";");
				int lenght = urls.length;
				int index = StringUtils2.indexOfArray(urls, currentUrl);
				if ((index != -1) && index < (lenght - 1)) {
					activity.setCurrentImg(urls[index + 1]);
					Message msg = new Message();
					msg.what = 1; // 发布活动
					msg.obj = activity;
					handler.sendMessage(msg);
				} else if ((index != -1) && (index == lenght - 1)) {
					activity.setSuccessImgs(joinSuccessUrls(activity.getNotificationId()));
					NewsApi.publicActivity(activity,
							new PublicActivityRequestCallBack(activity));
				} else {
					handler.sendEmptyMessage(0); // 清除通知
				}
			}
			// Same walk over the images as above, with message 2 and publicNote.
			if (uploadObject instanceof SceneSetVO) {
				SceneSetVO note = (SceneSetVO) uploadObject;
				String currentUrl = note.getCurrentImg();
				String[] urls = note.getImgs().split(";");
				int lenght = urls.length;
				int index = StringUtils2.indexOfArray(urls, currentUrl);
				if ((index != -1) && index < (lenght - 1)) {
					note.setCurrentImg(urls[index + 1]);
					Message msg = new Message();
					msg.what = 2; // 发布公益日记
					msg.obj = note;
					handler.sendMessage(msg);
				} else if ((index != -1) && (index == lenght - 1)) {
					note.setSuccessImgs(joinSuccessUrls(note.getNotificationId()));
					NewsApi.publicNote(note,
							new PublicNoteRequestCallBack(note));
				} else {
					handler.sendEmptyMessage(0); // 清除通知
				}
			}
			// Same walk over the images, with message 3 and publicWeivol.
			if (uploadObject instanceof WeiVolVO) {
				WeiVolVO weivol = (WeiVolVO) uploadObject;
				String currentUrl = weivol.getCurrentImg();
				String[] urls = weivol.getImgs().split(";");
				int lenght = urls.length;
				int index = StringUtils2.indexOfArray(urls, currentUrl);
				if ((index != -1) && index < (lenght - 1)) {
					weivol.setCurrentImg(urls[index + 1]);
					Message msg = new Message();
					msg.what = 3; // 发布微公益
					msg.obj = weivol;
					handler.sendMessage(msg);
				} else if ((index != -1) && (index == lenght - 1)) {
					weivol.setSuccessImgs(joinSuccessUrls(weivol.getNotificationId()));
					NewsApi.publicWeivol(weivol,
							new PublicWeivolRequestCallBack(weivol));
				} else {
					handler.sendEmptyMessage(0); // 清除通知
				}
			}
		}

		/**
		 * Reports an upload failure for the post's type and removes its pending key. For an
		 * activity, the listener's message is shown only when errorCode is 100; otherwise a fixed
		 * text is shown.
		 */
		@Override
		public void onError(int errorCode, String msg, Object uploadObject) {
			if (uploadObject instanceof ActivityVO) {
				ActivityVO activity = (ActivityVO) uploadObject;
				int id = activity.getNotificationId();
				notifySimpleNotifycation(id, "活动发布失败", "发布活动",
						errorCode == 100 ? msg : "活动发布失败", false, true);
				removePenddingTask(KEY_ACTIVITY + id);
			}
			if (uploadObject instanceof SceneSetVO) {
				SceneSetVO note = (SceneSetVO) uploadObject;
				int id = note.getNotificationId();
				notifySimpleNotifycation(id, "公益日记发布失败", "发布公益日记", msg, false,
						true);
				removePenddingTask(KEY_NOTE + id);
			}
			if (uploadObject instanceof WeiVolVO) {
				WeiVolVO weivol = (WeiVolVO) uploadObject;
				int id = weivol.getNotificationId();
				notifySimpleNotifycation(id, "微志愿发布失败", "发布微志愿", msg, false,
						true);
				removePenddingTask(KEY_WEIVOL + id);
			}
		}

	}

}
