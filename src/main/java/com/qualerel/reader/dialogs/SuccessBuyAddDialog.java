/*
 * Tells the user a purchased book was added and offers to start reading or listening. show wraps
 * the product with Parceler into the arguments, and onCreateDialog unwraps it into mProduct before
 * initView fills the layout from it. If MainActivity.libraryBooks holds the product, the start
 * button posts a ProductAction to a DialogViewModel scoped to the activity, for whatever observes
 * actionLD. Otherwise it shows an error info dialog. The viewModel field is assigned in
 * onActivityCreated, after onCreateDialog.
 */
package com.qualerel.reader.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bokon.android.R;
import com.qualerel.data.QualerelProduct;
import com.qualerel.reader.LibraryBook;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.shared.Event;
import com.qualerel.ui.MainActivity;
import com.qualerel.utils.gui.GuiUtils;

import org.parceler.Parcels;

public class SuccessBuyAddDialog extends DialogFragment {

	protected View mMainView;
	public static final String TAG = "com.qualerel.reader.dialogs.SuccessBuyAddDialog";
	private DialogViewModel viewModel;
	/**
	 * Read from the arguments on every dialog creation; show also reads it from an existing dialog
	 * to compare product ids.
	 */
	private QualerelProduct mProduct = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments outlive recreation, so the product is recovered here each time the dialog is
		// rebuilt.
		mProduct = Parcels.unwrap(requireArguments().getParcelable("product"));

		String createdTime = ((ReaderApplication) getActivity()
				.getApplication()).getCreatedTime();
		// An empty or literal "null" created time stops creation and returns null.
		if (TextUtils.isEmpty(createdTime) || createdTime.equals("null"))
			return null;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		mMainView = inflater.inflate(R.layout.success_buy_add_message, null);

		initView();

		builder.setView(mMainView);
		// Set on the fragment, so the user cannot cancel the dialog; the buttons are the way to
		// close it.
		setCancelable(false);
		return builder.create();
	}

	private void initView() {
		Button startAction = mMainView
				.findViewById(R.id.start_read_listen_button);
		Button cancelButton = (Button) mMainView.findViewById(com.qualerel.shared.R.id.cancel_button);

		startAction.setOnClickListener(v -> {
			getDialog().dismiss();
			// Looks the product up by id in the shared static map; a missing entry leads to the
			// error dialog.
			LibraryBook mLibraryBook = (LibraryBook) MainActivity.libraryBooks
					.get(mProduct.getId());

			if (mLibraryBook != null){
				// postValue delivers the action on the main thread. The Event wrapper holds the
				// action so one post is treated as one action.
				viewModel.actionLD.postValue(new Event<>(new ProductAction(mProduct)));
			}
			else
				InfoAlertDialog.showDialog(requireActivity(),
						getString(R.string.something_went_wrong));

		});

		cancelButton.setOnClickListener(v -> {
			getDialog().dismiss();
		});

		ImageView image = (ImageView)mMainView.findViewById(R.id.book_cover);

		// The cover loads only when the layout has an image view and the product has an image, at
		// the thumbnail size from dimension resources truncated to whole pixels.
		if (image != null && mProduct.getImage() != null){

			float imageWidth = getResources().getDimension(R.dimen.book_info_thumbnail_width);
			float imageHeight = getResources().getDimension(R.dimen.book_info_thumbnail_height);
			String imageUri = GuiUtils.getFormatedImageUri(mProduct.getImage().getResource_uri(), (int)imageWidth, (int)imageHeight);

			GuiUtils.getPicassoLocalCacheRequest(imageUri, R.drawable.book_cover_placeholder)
					.into(image);
		}

		String bookType = mProduct.getBook_type();

		TextView message = (TextView)mMainView.findViewById(com.qualerel.shared.R.id.message);

		// "audio" selects the listening label and audiobook message; any other non-null type gets
		// the reading label and ebook message. A null type leaves the layout's defaults.
		if (bookType != null){

			if (bookType.equals("audio")) {
				startAction.setText(getString(R.string.start_listening));
				message.setText(String.format(getActivity().getString(
						R.string.audio_book_added_success), getActivity()
						.getResources().getString(R.string.audiobook)));

			}
			else {
				startAction.setText(getString(R.string.start_reading));
				message.setText(String.format(getActivity().getString(
						R.string.text_book_added_success), getActivity()
						.getResources().getString(R.string.ebook)));
			}
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Activity scope gives the host activity the same DialogViewModel instance that this
		// dialog posts to.
		viewModel = new ViewModelProvider(requireActivity()).get(DialogViewModel.class);
	}

	private static final String KEY_PRODUCT = "product";

	/**
	 * Adds the dialog under TAG unless a SuccessBuyAddDialog for the same product id is already
	 * there. For example, with product 5 showing, a second call for 5 returns without change,
	 * while a call for 7 removes the old dialog and adds the new one in one commit.
	 */
	public static void show(FragmentManager manager, QualerelProduct product) {
		Bundle b = new Bundle();
		b.putParcelable(KEY_PRODUCT, Parcels.wrap(product));
		SuccessBuyAddDialog dialog = new SuccessBuyAddDialog();
		dialog.setArguments(b);

		Fragment prevFragment = manager.findFragmentByTag(TAG);
		FragmentTransaction fragmentTransaction = manager.beginTransaction();

		if (prevFragment != null){
			if (!(prevFragment instanceof SuccessBuyAddDialog)
					|| ((SuccessBuyAddDialog)prevFragment).mProduct.getId() != product.getId()) {
				fragmentTransaction.remove(prevFragment);
			} else {
				return;
			}
		}

		fragmentTransaction.add(dialog, TAG);
		fragmentTransaction.commit();
	}

	/**
	 * Carries the chosen product from the dialog to observers of the view model.
	 */
	public static class ProductAction {
		public QualerelProduct product;
		public ProductAction(QualerelProduct product){
			this.product = product;
		}
	}

	/**
	 * Holds the action stream shared between this dialog and the activity that owns the view
	 * model.
	 */
	public static class DialogViewModel extends ViewModel {
		public MutableLiveData<Event<ProductAction>> actionLD = new MutableLiveData<>();
	}
}
