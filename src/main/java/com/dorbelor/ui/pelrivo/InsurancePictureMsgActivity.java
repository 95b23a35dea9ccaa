/*
 * Collects photos for an insurance claim in seven categories, each shown as a row of thumbnails
 * under its own add button. The pictures live in lists on the claim cache taken from UIManager's
 * global info, and each layout's children are kept in the same order as its list, so a child's
 * index finds its cache entry. An add button opens a dialog offering the camera or the gallery.
 * The result returns through onActivityResult, which maps the request code to a category and calls
 * getImage to decode a thumbnail and append both the view and the entry. The next button checks
 * the required categories, then either opens the check screen or returns RESULT_OK, depending on
 * the edit type passed in the intent.
 */
package com.dorbelor.ui.pelrivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.ui.pelrivo.custom.SelectPictureDialog;
import com.dorbelor.ui.pelrivo.domain.InsuranceClaimCache;
import com.dorbelor.ui.pelrivo.domain.InsurancePictureCache;
import com.dorbelor.ui.pelrivo.tools.PictureCompresser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InsurancePictureMsgActivity extends Activity {
	private static final String TAG = "InsurancePictureMsg";

	/**
	 * Category codes are spaced ten apart so that adding SEEK_REQUEST_CHOOSE for a gallery pick
	 * gives a distinct code that never reaches the next category; for example, the outpatient code
	 * 20 becomes 21.
	 */
	private static final int REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS = 0;
	private static final int REQUEST_ADD_IMAGE_IDENTIFICATION_PAPER = 10;
	private static final int REQUEST_ADD_IMAGE_ODP_PAPER = 20;
	private static final int REQUEST_ADD_IMAGE_IN_HOSPITAL_PAPER = 30;
	private static final int REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS_DETAIL = 40;
	private static final int REQUEST_ADD_IMAGE_IMAGE_REPORT = 50;
	private static final int REQUEST_ADD_IMAGE_ACCIDENT_PROVE_PAPER = 60;

	/**
	 * Offset added to a category code for gallery picks; onActivityResult subtracts it again to
	 * recover the category.
	 */
	private static final int SEEK_REQUEST_CHOOSE = 1;

	/**
	 * Lies past the largest gallery code, 61, so results from the check screen never match an
	 * image case.
	 */
	private static final int REQUEST_INSURANCE_CHECK = 70;

	/**
	 * Intent extra read in onCreate; defaults to EDIT_TYPE_CREATE when absent.
	 */
	public static final String KEY_EDIT_TYPE = "EDIT_TYPE";
	public static final int EDIT_TYPE_CREATE = 0;
	public static final int EDIT_TYPE_MODIFY = 1;

	/**
	 * Intent extra; with ADD_TYPE_UPDATE the three required categories become optional and their
	 * must-upload labels are hidden.
	 */
	public static final String KEY_ADD_TYPE = "ADD_TYPE";
	public static final int ADD_TYPE_NEW = 0;
	public static final int ADD_TYPE_UPDATE = 1;

	Button btnNext;

	/**
	 * Output file URI for the camera, stored when the capture starts and read back in
	 * onActivityResult, because the camera picture is taken from this file rather than from the
	 * result intent.
	 */
	Uri uriPhoto;

	int editType;
	int addType;


	TextView tvTitle;
	TextView tvBack;

	/**
	 * Taken from UIManager's global info, so the lists edited here are not local to this activity.
	 */
	InsuranceClaimCache claimCache;

	ImageView imgHospitalizationCostsAdd;
	LinearLayout llHospitalizationCostsList;
	ImageView imgIdentificationPaperAdd;
	LinearLayout llIdentificationPaperList;
	ImageView imgODPPaperAdd;
	LinearLayout llODPPaperList;
	ImageView imgInHospitalPaperAdd;
	LinearLayout llInHospitalPaperList;
	ImageView imgHospitalizationCostsDetailAdd;
	LinearLayout llHospitalizationCostsDetailList;
	ImageView imgImageReportAdd;
	LinearLayout llImageReportList;
	ImageView imgAccidentProvePaperAdd;
	LinearLayout llAccidentProvePaperList;

	TextView tvHospitalizationCostsMustUpload;
	TextView tvIdentificationPaperMustUpload;
	TextView tvODPPaperMustUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cache must be fetched before initView, which reads its lists through
		// showAllImageList.
		claimCache = UIManager.getInstance().getGlobalInfo().insuranceClaimCache;

		editType = getIntent().getIntExtra(KEY_EDIT_TYPE, EDIT_TYPE_CREATE);
		addType = getIntent().getIntExtra(KEY_ADD_TYPE, ADD_TYPE_NEW);
		setContentView(R.layout.pelrivo_insurance_picture_msg);
		btnNext = (Button)findViewById(R.id.btn_insurance_picture_msg_next);
		imgHospitalizationCostsAdd = (ImageView)findViewById(R.id.img_insurance_picture_msg_hospitalization_costs_add);
		llHospitalizationCostsList = (LinearLayout)findViewById(R.id.ll_insurance_picture_msg_hospitalization_costs_list);
		imgIdentificationPaperAdd = (ImageView)findViewById(R.id.img_insurance_picture_msg_identification_paper_add);
		llIdentificationPaperList = (LinearLayout)findViewById(R.id.ll_insurance_picture_msg_identification_paper_list);
		imgODPPaperAdd = (ImageView)findViewById(R.id.img_insurance_picture_msg_opd_paper_add);
		llODPPaperList = (LinearLayout)findViewById(R.id.ll_insurance_picture_msg_opd_paper_list);
		imgInHospitalPaperAdd = (ImageView)findViewById(R.id.img_insurance_picture_msg_in_hospital_paper_add);
		llInHospitalPaperList = (LinearLayout)findViewById(R.id.ll_insurance_picture_msg_in_hospital_paper_list);
		imgImageReportAdd = (ImageView)findViewById(R.id.img_insurance_picture_msg_image_report_add);
		llImageReportList = (LinearLayout)findViewById(R.id.ll_insurance_picture_msg_image_report_list);
		imgHospitalizationCostsDetailAdd = (ImageView)findViewById(R.id.img_insurance_picture_msg_hospitalization_costs_detail_add);
		llHospitalizationCostsDetailList = (LinearLayout)findViewById(R.id.ll_insurance_picture_msg_hospitalization_costs_detail_list);
		imgAccidentProvePaperAdd = (ImageView)findViewById(R.id.img_insurance_picture_msg_accident_prove_paper_add);
		llAccidentProvePaperList = (LinearLayout)findViewById(R.id.ll_insurance_picture_msg_accident_prove_paper_list);
		tvBack = (TextView)findViewById(R.id.tv_my_title_back);
		tvTitle = (TextView)findViewById(R.id.tv_my_title_label);


		tvHospitalizationCostsMustUpload = (TextView)findViewById(R.id.tv_insurance_picture_msg_hospitalization_cost_must_upload);
		tvIdentificationPaperMustUpload = (TextView)findViewById(R.id.tv_insurance_picture_msg_identification_paper_must_upload);
		tvODPPaperMustUpload = (TextView)findViewById(R.id.tv_insurance_picture_msg_opd_must_upload);
		// Runs after every view lookup, because it attaches listeners to those views and fills
		// their layouts.
		initView();
	}

	private void initView() {
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});

		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both edit types simply close the screen; pictures already added stay in the
				// claim cache lists.
				switch (editType) {
					case EDIT_TYPE_CREATE:
						finish();
						break;
					case EDIT_TYPE_MODIFY:
						finish();
						break;
				}
			}
		});

		tvTitle.setText("自助申请");

		// In update mode checkDataOk skips the required-category check, so the labels marking
		// those categories as mandatory are hidden to match.
		if (addType == ADD_TYPE_UPDATE) {
			tvHospitalizationCostsMustUpload.setVisibility(View.GONE);
			tvIdentificationPaperMustUpload.setVisibility(View.GONE);
			tvODPPaperMustUpload.setVisibility(View.GONE);
		}

		imgHospitalizationCostsAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addImageClick(REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS);
			}
		});

		imgIdentificationPaperAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addImageClick(REQUEST_ADD_IMAGE_IDENTIFICATION_PAPER);
			}
		});

		imgODPPaperAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addImageClick(REQUEST_ADD_IMAGE_ODP_PAPER);
			}
		});

		imgInHospitalPaperAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addImageClick(REQUEST_ADD_IMAGE_IN_HOSPITAL_PAPER);
			}
		});

		imgHospitalizationCostsDetailAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addImageClick(REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS_DETAIL);
			}
		});

		imgImageReportAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addImageClick(REQUEST_ADD_IMAGE_IMAGE_REPORT);
			}
		});

		imgAccidentProvePaperAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addImageClick(REQUEST_ADD_IMAGE_ACCIDENT_PROVE_PAPER);
			}
		});

		// Rebuilds thumbnails from the cache so that pictures already in its lists appear when the
		// screen opens.
		showAllImageList();
	}

	/**
	 * The order of calls does not matter here; each list fills only its own layout.
	 */
	private void showAllImageList() {
		showImageList(claimCache.PictureHospitalizationCostsList, llHospitalizationCostsList);
		showImageList(claimCache.PictureIdentificationPaperList, llIdentificationPaperList);
		showImageList(claimCache.PictureImageReportList, llImageReportList);
		showImageList(claimCache.PictureODPPaperList, llODPPaperList);
		showImageList(claimCache.PictureAccidentProvePaperList, llAccidentProvePaperList);
		showImageList(claimCache.PictureHospitalizationCostsDetailList, llHospitalizationCostsDetailList);
		showImageList(claimCache.PictureInHospitalPaperList, llInHospitalPaperList);
	}

	/**
	 * The camera branch uses requestCode as is, while the gallery branch adds one to it; the
	 * dialog is also given the code.
	 */
	private void addImageClick(final int requestCode) {
		final SelectPictureDialog dialog = new SelectPictureDialog(InsurancePictureMsgActivity.this, requestCode);
		dialog.setEventListener(new SelectPictureDialog.EventListener() {
			@Override
			public void onTakePhotoClick() {
				Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// Any exception while creating the file or building the URI is caught below
					// and reported by a toast, and the camera is then not started.
					uriPhoto = Uri.fromFile(createImageFile());
					intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
					if (intentTakePhoto.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(intentTakePhoto, requestCode);
					} else {
						Toast.makeText(InsurancePictureMsgActivity.this, "找不到拍照应用", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(InsurancePictureMsgActivity.this, "创建图片文件失败", Toast.LENGTH_SHORT).show();
				}
				// Dismissed in every outcome, whether the camera was launched or an error was
				// shown.
				dialog.dismiss();
			}

			@Override
			public void onChoosePictureClick() {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// gallery picks are told apart from camera shots by the request code + SEEK_REQUEST_CHOOSE
				startActivityForResult(intent, requestCode + 1);

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The check-screen result is handled first. On success the OK is passed back to whoever
		// started this activity; otherwise all lists are redrawn so the thumbnails match the cache
		// again.
		if (requestCode == REQUEST_INSURANCE_CHECK)	{
			if (resultCode == Activity.RESULT_OK) {
				setResult(Activity.RESULT_OK);
				finish();
			} else{
				showAllImageList();
			}


		}

		// Cancelled picks add nothing. Code 70 matches no case below, so the check-screen result
		// is not processed a second time.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS:
				case REQUEST_ADD_IMAGE_IDENTIFICATION_PAPER:
				case REQUEST_ADD_IMAGE_ODP_PAPER:
				case REQUEST_ADD_IMAGE_IN_HOSPITAL_PAPER:
				case REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS_DETAIL:
				case REQUEST_ADD_IMAGE_IMAGE_REPORT:
				case REQUEST_ADD_IMAGE_ACCIDENT_PROVE_PAPER:
					// Camera results read the image from uriPhoto rather than from the returned
					// intent.
					getImage(requestCode, uriPhoto);
					break;
				// SEEK_REQUEST_CHOOSE on its own is the hospitalization-costs gallery code, 0 plus
				// 1.
				case SEEK_REQUEST_CHOOSE:
				case REQUEST_ADD_IMAGE_IDENTIFICATION_PAPER + SEEK_REQUEST_CHOOSE:
				case REQUEST_ADD_IMAGE_ODP_PAPER + SEEK_REQUEST_CHOOSE:
				case REQUEST_ADD_IMAGE_IN_HOSPITAL_PAPER + SEEK_REQUEST_CHOOSE:
				case REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS_DETAIL + SEEK_REQUEST_CHOOSE:
				case REQUEST_ADD_IMAGE_IMAGE_REPORT + SEEK_REQUEST_CHOOSE:
				case REQUEST_ADD_IMAGE_ACCIDENT_PROVE_PAPER + SEEK_REQUEST_CHOOSE:
					// Subtracting the offset turns, for example, 31 back into 30, the in-hospital
					// category; the picked image URI comes from the result intent.
					getImage(requestCode - SEEK_REQUEST_CHOOSE, data.getData());
					break;
			}
		}
	}

	/**
	 * Does nothing when a required category is empty; checkDataOk has already shown the toast.
	 */
	private void next() {
		if (checkDataOk()) {
			switch (editType) {
				case EDIT_TYPE_CREATE:
					Intent intent = new Intent(this, InsuranceCheckMsgActivity.class);
					// The result comes back as REQUEST_INSURANCE_CHECK in onActivityResult.
					startActivityForResult(intent, REQUEST_INSURANCE_CHECK);
					break;
				case EDIT_TYPE_MODIFY:
					setResult(Activity.RESULT_OK);
					finish();
					break;
			}
		}
	}

	/**
	 * Returns false at the first empty required category, checked in the order costs,
	 * identification, outpatient record, so only one message shows per tap. In update mode it
	 * always returns true.
	 */
	private boolean checkDataOk() {
		if (addType != ADD_TYPE_UPDATE) {
			if (claimCache.PictureHospitalizationCostsList.size() == 0) {
				Toast.makeText(InsurancePictureMsgActivity.this, "请选择医疗费用原始凭证", Toast.LENGTH_SHORT).show();
				return false;
			}

			if (claimCache.PictureIdentificationPaperList.size() == 0) {
				Toast.makeText(InsurancePictureMsgActivity.this, "请选择被保险人身份证明", Toast.LENGTH_SHORT).show();
				return false;
			}

			if (claimCache.PictureODPPaperList.size() == 0) {
				Toast.makeText(InsurancePictureMsgActivity.this, "请选择门(急)病历", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}

	/**
	 * Clears the layout first so that repeated calls do not duplicate thumbnails. If a view fails
	 * to build, the exception is only logged and the remaining pictures of that list are not
	 * shown, while the list itself is unchanged.
	 */
	private void showImageList(List<InsurancePictureCache> pictureCacheList, LinearLayout llPicture) {
		llPicture.removeAllViews();
		try {
			for (InsurancePictureCache pictureCache : pictureCacheList) {
				addImageView(pictureCache.bitmap, pictureCacheList, llPicture);
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		}
	}

	/**
	 * Codes outside the seven categories return without doing anything.
	 */
	private void getImage(int requestCode, Uri uri) {
		LinearLayout llPicture = null;
		List<InsurancePictureCache> pictureCacheList = null;

		switch (requestCode) {
			case REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS:
				llPicture = llHospitalizationCostsList;
				pictureCacheList = claimCache.PictureHospitalizationCostsList;
				break;
			case REQUEST_ADD_IMAGE_IDENTIFICATION_PAPER:
				llPicture = llIdentificationPaperList;
				pictureCacheList = claimCache.PictureIdentificationPaperList;
				break;
			case REQUEST_ADD_IMAGE_ODP_PAPER:
				llPicture = llODPPaperList;
				pictureCacheList = claimCache.PictureODPPaperList;
				break;
			case REQUEST_ADD_IMAGE_IN_HOSPITAL_PAPER:
				llPicture = llInHospitalPaperList;
				pictureCacheList = claimCache.PictureInHospitalPaperList;
				break;
			case REQUEST_ADD_IMAGE_HOSPITALIZATION_COSTS_DETAIL:
				llPicture = llHospitalizationCostsDetailList;
				pictureCacheList = claimCache.PictureHospitalizationCostsDetailList;
				break;
			case REQUEST_ADD_IMAGE_IMAGE_REPORT:
				llPicture = llImageReportList;
				pictureCacheList = claimCache.PictureImageReportList;
				break;
			case REQUEST_ADD_IMAGE_ACCIDENT_PROVE_PAPER:
				llPicture = llAccidentProvePaperList;
				pictureCacheList = claimCache.PictureAccidentProvePaperList;
				break;
			default:
				return;
		}
		try {
			// Decodes a reduced bitmap for the thumbnail, passing 80 and 80 to PictureCompresser;
			// only the bitmap and the URI are kept.
			Bitmap bitmap = PictureCompresser.decodeSampledBitmapFromUri(this, uri, 80, 80);

			// The view is appended before the entry, and both go to the end, so the new child's
			// index equals the entry's list index. If decoding or inflating throws, neither is
			// added and a toast reports the error.
			addImageView(bitmap, pictureCacheList, llPicture);

			InsurancePictureCache pictureCache = new InsurancePictureCache();
			pictureCache.bitmap = bitmap;
			pictureCache.uri = uri;
			pictureCacheList.add(pictureCache);

		}catch (Exception e){
			Toast.makeText(InsurancePictureMsgActivity.this, "图片加载失败" + e.toString(), Toast.LENGTH_SHORT).show();
			Log.e("Exception", e.getMessage(), e);
		}
	}

	/**
	 * Exceptions propagate to the caller, and both callers catch them.
	 */
	private void addImageView(Bitmap bitmap, final List<InsurancePictureCache> pictureCacheList, final LinearLayout llPicture) throws Exception {
		final ViewGroup viewGroup = (ViewGroup)View.inflate(InsurancePictureMsgActivity.this, R.layout.pelrivo_item_insurance_picture_msg_list, null);
		final ImageView imageView = (ImageView)viewGroup.findViewById(R.id.img_item_insurance_picture_msg_list_picture);
		imageView.setImageBitmap(bitmap);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is looked up at click time rather than captured, so it stays correct
				// after earlier thumbnails are deleted.
				int index = llPicture.indexOfChild(viewGroup);
				if (index < 0) {
					Toast.makeText(InsurancePictureMsgActivity.this, "error, not child", Toast.LENGTH_SHORT).show();
				} else if (index >= pictureCacheList.size()) {
					Toast.makeText(InsurancePictureMsgActivity.this, "error, out of list boundary", Toast.LENGTH_SHORT).show();
				} else {
					// Shows the picture at its stored URI through an external viewer.
					openImage(pictureCacheList.get(index).uri);
				}
			}
		});

		imageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int index = llPicture.indexOfChild(viewGroup);
				if (index < 0) {
					Toast.makeText(InsurancePictureMsgActivity.this, "error, not child", Toast.LENGTH_SHORT).show();
				} else if (index >= pictureCacheList.size()) {
					Toast.makeText(InsurancePictureMsgActivity.this, "error, out of list boundary", Toast.LENGTH_SHORT).show();
				} else {
					// A long press deletes the picture without confirmation.
					deleteImage(index, llPicture, pictureCacheList);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		llPicture.addView(viewGroup);
	}

	private void openImage(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "image/*");
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			Toast.makeText(this, "找不到图片打开应用", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Removes the view and the entry at the same index so the two stay aligned; no file is
	 * touched.
	 */
	private void deleteImage(int index, LinearLayout llList, List<InsurancePictureCache> uriList) {
		llList.removeViewAt(index);
		uriList.remove(index);
	}

	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		// The public Pictures directory on external storage.
		File storageDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);

		return image;
	}
}
