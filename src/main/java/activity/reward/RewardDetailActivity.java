/*
 * Shows the details of one reward, which a view model fetches using the reward id from the
 * launching intent, and lets the user redeem it. onCreate binds the views, restores the map view,
 * registers the LiveData observers and then wires the click and scroll listeners. When the reward
 * model arrives, its observer fills in the text, the contact rows, the store address and the map
 * marker. Other observers open the confirmation, passcode, progress, alert and success dialogs as
 * the view model emits events, and the dialog callbacks route back into the view model's redeem
 * calls. The model observer and the store picker share latitude, longitude, selectedLatLng and
 * locations, and the map view receives each lifecycle event. Analytics timing runs from the first
 * model load, or from a later resume, until each pause.
 */
package activity.reward;

import activity.PreviewImageActivity;
import activity.cashtransfer.DanaCashTransferActivity;
import activity.home.HomeActivity;
import activity.userprofile.PrivacyPolicyTermAndCondActivity;
import activity.userprofile.QrCodeScannerActivity;

import adaptor.SelectStoreAddressAdapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.root.skor.R;

import dialog.PasscodeOrPhoneDialog;
import dialog.RewardRedeemConfirmation;
import dialog.SelectedStoreAddressDialog;
import dialog.SuccessRewardRedemptionDialog;

import helper.DateHelper;
import helper.HtmlTextHelper;

import java.util.ArrayList;
import java.util.List;

import model.NewsDetailImagesModel;
import model.RewardsModel;

import network.response.getrewarddetailresponse.LocationsItem;

import singleton.AnalyticHelper;

import utils.GlideUrl;

import viewmodel.RewardDetailViewModel;

/**
 * Implements the dialog callbacks so that the redemption dialogs report back to this activity; the
 * map marker work goes through updateMapMarker's own callback instead of this class's onMapReady.
 */
public class RewardDetailActivity extends AppCompatActivity
    implements PasscodeOrPhoneDialog.DialogCallback,
    RewardRedeemConfirmation.DialogCallback,
    SuccessRewardRedemptionDialog.DialogCallback, OnMapReadyCallback {

  /**
   * Extra keys read from the launching intent. The reward id goes to the view model, the analytics
   * calls and the cash-transfer screen; the two boolean extras fall back to false when absent.
   */
  public static final String INTENT_REWARD_ID = "reward_id";
  public static final String INTENT_IS_REDEEMABLE = "is_redeemable";
  public static final String INTENT_IS_DISCOUNT = "is_discount";
  public TextView merchantNameView;
  public TextView voucherNameView;
  public TextView pointView;
  public TextView addressView;
  public TextView addressLabelView;
  public TextView quantityView;
  public TextView validUntilView;
  public TextView emailView;
  public TextView phoneView;
  public TextView websiteView;
  public TextView contactLabelView;
  public TextView hyperlinkView;
  public TextView seeAllStoreView;
  public TextView merchantCodeView;
  public TextView redeemedView;
  public TextView poweredByView;
  public WebView descriptionWebView;

  public Button redeemButton;
  public Button faqButton;

  public Toolbar toolbar;
  public CoordinatorLayout rootView;
  public AppBarLayout appBarLayout;
  public ValueAnimator colorAnimator;
  public ImageView rewardImageView;
  public ImageView pointIconView;
  public ImageView emailIconView;
  public ImageView phoneIconView;
  public ImageView websiteIconView;
  public TabLayout tabLayout;
  public ConstraintLayout redeemedDateLayout;
  public MaterialButton directionButton;

  /**
   * resumed is set in onPause after a timed view has been sent, so the next onResume restarts
   * timing; durationStarted is set by the model observer so that timing is started once.
   */
  public boolean resumed = false;
  public boolean durationStarted = false;
  /**
   * Address and position of the chosen store. They are first taken from the model's first address
   * and replaced when a store is picked; selectedLatLng stays null when a coordinate is missing,
   * and the direction button then shows a toast.
   */
  public String selectedAddress = "";
  public LatLng selectedLatLng = null;
  public MapView mapView;
  /**
   * Stores offered by the picker dialog; filled only when the reward has more than one address,
   * and replaced by the adapter's list after each selection.
   */
  public List<LocationsItem> locations = new ArrayList<>();
  /**
   * Boxed so that null can mean unknown. Coordinates are read as index 1 for latitude and index 0
   * for longitude, so a list of [106.8, -6.2] gives latitude -6.2 and longitude 106.8.
   */
  public Double latitude;
  public Double longitude;

  /**
   * Kept so it can be dismissed when redeeming starts and so it can receive a passcode scanned
   * from a QR code.
   */
  public PasscodeOrPhoneDialog passcodeDialog;

  public RewardDetailViewModel viewModel;
  public RewardsModel rewardModel;
  /**
   * Holds the one progress or message dialog; the redeeming, alert and success handlers dismiss it
   * before replacing or closing it.
   */
  public AlertDialog alertDialog;
  /**
   * Set when the third tab is selected and the reward has a brochure; read when the hint link is
   * tapped.
   */
  public String brochureLink;
  public final SpannableString hintSpan =
      new SpannableString("Click here to see detail.");
  /**
   * Opens the brochure in the image preview when the link looks like a JPEG, otherwise opens it in
   * the web content screen with type 3.
   */
  public final ClickableSpan linkSpan = new ClickableSpan() {
    @Override public void onClick(@NonNull View widget) {
      // This is a substring check, so a link such as "a.jpg?x=1" also goes to the image preview.
      if (brochureLink.contains(".jpg") || brochureLink.contains(".jpeg")) {
        ArrayList<NewsDetailImagesModel> imageList = new ArrayList<>();
        imageList.add(new NewsDetailImagesModel(brochureLink, ""));
        Intent detailIntent =
            new Intent(RewardDetailActivity.this, PreviewImageActivity.class);
        // The preview screen takes a list plus a start position; here the list has one item and
        // the position is 0.
        detailIntent.putExtra("args_list_image", imageList);
        detailIntent.putExtra("args_position_image", 0);
        RewardDetailActivity.this.startActivity(detailIntent);
      } else {
        Intent detailIntent = new Intent(RewardDetailActivity.this, PrivacyPolicyTermAndCondActivity.class);
        detailIntent.putExtra("type", 3);
        detailIntent.putExtra("link_url",
            brochureLink);
        RewardDetailActivity.this.startActivity(detailIntent);
      }
    }
  };

  /**
   * Starts the QR scanner with request code 155; onActivityResult matches that code and passes the
   * scanned passcode to the open passcode dialog.
   */
  @Override public void goToQrCodeActivity() {
    Intent qrCodeIntent = new Intent(getBaseContext(), QrCodeScannerActivity.class );
    startActivityForResult(qrCodeIntent, 155);
  }

  /**
   * Every call clears all markers before adding one for the current latitude and longitude at zoom
   * 15. It does nothing while either field is null, because they are unboxed here.
   */
  public final void updateMapMarker(){
    if (latitude == null || longitude == null) {
      return;
    }
    mapView.getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(@NonNull GoogleMap googleMap) {
        googleMap.clear(); //clear old markers

        // Tilt and bearing of zero keep the view flat and facing north; animateCamera moves to the
        // target instead of jumping.
        CameraPosition cameraPosition = new CameraPosition(new LatLng(latitude.doubleValue(), longitude.doubleValue()), 15.0f, 0f, 0f);
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        googleMap.addMarker( new MarkerOptions().position( new LatLng(latitude, longitude) ).title("Map"));
      }
    });
  }

  /**
   * Must run after bindViews, which creates the views and colorAnimator, and after
   * observeViewModel, because the tab and redeem listeners call viewModel.
   */
  public final void setupListeners() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // On API 21 and above, pads the toolbar down by the status bar height so it sits below it.
      // The insets are returned unchanged so that other views still receive them.
      rootView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
        if (windowInsets.getSystemWindowInsetTop() > 0) {
          toolbar.setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        }
        return windowInsets;
      });
    }
    // The animator is never started; the offset listener below sets its fraction, and each update
    // paints the interpolated ARGB color onto the toolbar.
    colorAnimator.addUpdateListener(
        valueAnimator -> toolbar.setBackgroundColor((Integer) valueAnimator.getAnimatedValue()));

    appBarLayout.addOnOffsetChangedListener(
        (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
          // Fraction is |offset| divided by the total scroll range: an offset of 0 gives
          // transparent, an offset of -150 with a range of 300 gives 0.5, halfway to the primary
          // color, and full collapse gives the primary color.
          colorAnimator.setCurrentFraction(
              (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());
        });

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // the first two tab positions map to swapped view-model options
        int value = -1;
        switch (tab.getPosition()) {
          case 0:
            value = 1;
            hyperlinkView.setVisibility(View.GONE);
            break;
          case 1:
            value = 0;
            hyperlinkView.setVisibility(View.GONE);
            break;
          case 2:
            value = 2;
            // Reads rewardModel, which the model observer assigns; the brochure hint is shown only
            // when the reward has a brochure.
            if (rewardModel.getBrochure() != null) {
              hyperlinkView.setVisibility(View.VISIBLE);
              brochureLink = rewardModel.getBrochure();
            }
            break;
          default:
            break;
        }
        if (value > -1) {
          viewModel.setTabOption(value);
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    directionButton.setOnClickListener(v -> {
      if(selectedLatLng != null){
        // Builds a geo URI from the chosen position, for example "geo:-6.2,106.8".
        Uri gmmIntentUri = Uri.parse("geo:"+selectedLatLng.latitude+","+selectedLatLng.longitude);

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        // Restricts the intent to the maps app package. The resolveActivity check makes the tap do
        // nothing, rather than throw, when that app is absent.
        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(getPackageManager()) != null) {
          startActivity(mapIntent);
        }
      } else {
        Toast.makeText(this, "Location not valid", Toast.LENGTH_SHORT).show();
      }
    });

    seeAllStoreView.setOnClickListener(v -> {
      // showAlert runs first because the dialog's RecyclerView, title and button fields are used
      // right after it.
      SelectedStoreAddressDialog dialogFragment = new SelectedStoreAddressDialog();
      dialogFragment.showAlert(this);

      SelectStoreAddressAdapter adapter = new SelectStoreAddressAdapter(this, locations);
      dialogFragment.rvStoreAddress.setLayoutManager(new LinearLayoutManager(this));
      dialogFragment.rvStoreAddress.setHasFixedSize(true);
      dialogFragment.rvStoreAddress.setNestedScrollingEnabled(false);
      dialogFragment.rvStoreAddress.setAdapter(adapter);
      adapter.addAll(locations);
      dialogFragment.tvTitle.setText("Select Store Location");
      dialogFragment.btnSave.setText("Select");
      dialogFragment.btnSave.setOnClickListener(btnSave -> {
        selectedAddress = adapter.getSelectedStoreLocation().getAddress();

        // The position first falls back to the reward's first address and is then overwritten by
        // the picked store when both of its coordinates exist. A store without coordinates
        // therefore leaves directions pointing at the first address.
        if(rewardModel.getAddress().get(0).getCoordinates().get(1) != null && rewardModel.getAddress().get(0).getCoordinates().get(0) != null) {
          selectedLatLng = new LatLng(rewardModel.getAddress().get(0).getCoordinates().get(1), rewardModel.getAddress().get(0).getCoordinates().get(0));
        }

        if( adapter.getSelectedStoreLocation().getCoordinates().get(1) != null && adapter.getSelectedStoreLocation().getCoordinates().get(0) != null ){
          selectedLatLng = new LatLng(adapter.getSelectedStoreLocation().getCoordinates().get(1), adapter.getSelectedStoreLocation().getCoordinates().get(0));
        }

        addressView.setText(selectedAddress);

        // The marker position changes only when the picked store has both coordinates; otherwise
        // updateMapMarker redraws the previous position.
        if( adapter.getSelectedStoreLocation().getCoordinates().get(1) != null && adapter.getSelectedStoreLocation().getCoordinates().get(0) != null ){
          latitude = adapter.getSelectedStoreLocation().getCoordinates().get(1);
          longitude = adapter.getSelectedStoreLocation().getCoordinates().get(0);
        }

        updateMapMarker();

        // The next opening of the picker builds its adapter from this list.
        locations = adapter.getSelectedStoreLocationList();

        dialogFragment.mDialog.dismiss();
      });
    });

    // Redeeming is handled by the view model, which answers through the events observed in
    // observeViewModel.
    redeemButton.setOnClickListener(v -> viewModel.redeemClicked());
    faqButton.setOnClickListener(v -> {
      // The FAQ opens the web content screen with type 2 and no link extra.
      Intent detailIntent = new Intent(getApplication(), PrivacyPolicyTermAndCondActivity.class);
      detailIntent.putExtra("type", 2);
      startActivity(detailIntent);
    });
  }

  /**
   * Reads the saved map state under the same key that onSaveInstanceState writes. MapView.onCreate
   * has to be called before the other lifecycle calls are forwarded to it, and getMapAsync(this)
   * reaches the empty onMapReady below.
   */
  public final void initMap(Bundle bundle){
    Bundle mapViewBundle = null;
    if (bundle != null) {
      mapViewBundle = bundle.getBundle("MapViewBundleKey");
    }

    mapView.onCreate(mapViewBundle);
    mapView.getMapAsync(this);
  }

  /**
   * Must run after setContentView, because every lookup searches the inflated layout.
   */
  public final void bindViews() {
    merchantNameView = findViewById(R.id.tvRewardDetailMerchantName);
    addressView = findViewById(R.id.tvRewardDetailAddress);
    pointView = findViewById(R.id.tvRewardDetailPoint);
    voucherNameView = findViewById(R.id.tvRewardDetailVoucherName);
    addressLabelView = findViewById(R.id.tvRewardDetailAddressLabel);
    quantityView = findViewById(R.id.tvRewardDetailQuantity);
    validUntilView = findViewById(R.id.tvRewardDetailValidUntil);
    emailView = findViewById(R.id.tvRewardDetailEmail);
    phoneView = findViewById(R.id.tvRewardDetailPhone);
    websiteView = findViewById(R.id.tvRewardDetailWebsite);
    contactLabelView = findViewById(R.id.tvRewardDetailContactLabel);
    rewardImageView = findViewById(R.id.ivRewardDetailRewardImage);
    pointIconView = findViewById(R.id.ivRewardDetailPointIcon);
    emailIconView = findViewById(R.id.ivRewardDetailEmailIcon);
    phoneIconView = findViewById(R.id.ivRewardDetailPhoneIcon);
    websiteIconView = findViewById(R.id.ivRewardDetailWebsiteIcon);
    redeemButton = findViewById(R.id.btnRewardDetailRedeem);
    faqButton = findViewById(R.id.btnRewardDetailFaq);
    directionButton = findViewById(R.id.btnRewardDetailDirection);
    toolbar = findViewById(R.id.tbRewardDetail);
    appBarLayout = findViewById(R.id.ablRewardDetail);
    rootView = findViewById(R.id.clRewardDetailRootView);
    descriptionWebView = findViewById(R.id.wvRewardDetailDescription);
    tabLayout = findViewById(R.id.tlRewardDetail);
    hyperlinkView = findViewById(R.id.tvHyperlink);
    seeAllStoreView = findViewById(R.id.tvSeeAllStore);
    merchantCodeView = findViewById(R.id.tvMerchantCode);
    poweredByView = findViewById(R.id.tvPoweredBySkor);
    redeemedView = findViewById(R.id.tvRewardRedeemed);
    redeemedDateLayout = findViewById(R.id.clRedeemedDate);

    // The redeem button is enabled only when the launching intent marks the reward as redeemable;
    // a missing extra leaves it disabled.
    redeemButton.setEnabled(getIntent().getBooleanExtra(INTENT_IS_REDEEMABLE,false));
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    // Interpolates from fully transparent to the primary color as the app bar collapses.
    colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
        ContextCompat.getColor(this, android.R.color.transparent),
        ContextCompat.getColor(this, R.color.color_primary));

    // The span covers characters 6 to 10 of the hint, the word "here". LinkMovementMethod is what
    // lets the TextView pass taps to the ClickableSpan.
    hintSpan.setSpan(linkSpan, 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    hyperlinkView.setText(hintSpan);
    hyperlinkView.setMovementMethod(LinkMovementMethod.getInstance());

    mapView = (MapView) findViewById(R.id.mvAddress);
  }

  /**
   * The provider scopes the view model to this activity, so it survives configuration changes.
   * String.valueOf turns a missing id extra into the text "null" rather than a null reference.
   */
  public final void observeViewModel() {
    viewModel = new ViewModelProvider(this).get(RewardDetailViewModel.class);
    viewModel.getRewardDetail(String.valueOf(getIntent().getStringExtra(INTENT_REWARD_ID)));

    // Every emission of the reward model refreshes all of these views and stores the model for the
    // tab listener and thankYouConfirmation.
    viewModel.getRewardModel().observe(this, model -> {
      rewardModel = model;

      // A null or empty address list hides the direction button and both address rows; otherwise
      // the first entry becomes the displayed store.
      if(model.getAddress() != null && !model.getAddress().isEmpty()){
        addressView.setVisibility(View.VISIBLE);
        addressLabelView.setVisibility(View.VISIBLE);

        if(model.getAddress().size() > 0){
          selectedAddress = model.getAddress().get(0).getAddress();

          if(model.getAddress().get(0).getCoordinates().get(1) != null && model.getAddress().get(0).getCoordinates().get(0) != null) {
            selectedLatLng = new LatLng(model.getAddress().get(0).getCoordinates().get(1), model.getAddress().get(0).getCoordinates().get(0));
          }

          addressView.setText(selectedAddress);

          // Latitude and longitude are assigned even when a coordinate is null, so the marker is
          // updated only when both are present.
          latitude = model.getAddress().get(0).getCoordinates().get(1);
          longitude = model.getAddress().get(0).getCoordinates().get(0);

          updateMapMarker();

          // For rewards with several stores, each address is copied into locations with the final
          // flag set to false, and the "see all" link is shown.
          if(model.getAddress().size() > 1){
            for(LocationsItem v : model.getAddress()){
              locations.add(new LocationsItem(v.getReward(), v.getAddress(), v.getDistance(), v.getCity(), v.getName(), v.getCoordinates(), v.getContactDetails(), v.getPk(), false));
            }
            seeAllStoreView.setVisibility(View.VISIBLE);
          }
        }
      } else {
        directionButton.setVisibility(View.GONE);
        addressView.setVisibility(View.GONE);
        addressLabelView.setVisibility(View.GONE);
      }

      merchantNameView.setText(model.getVoucherName());
      // The description is parsed as HTML in compact mode, which puts a single line break between
      // block elements.
      voucherNameView.setText(HtmlCompat.fromHtml(model.getDescription(), HtmlCompat.FROM_HTML_MODE_COMPACT));

      // Glide loads the image through GlideUrl.getUrl, while a tap passes the model's raw image
      // URL to the preview.
      Glide.with(this).load(GlideUrl.getUrl(model.getImageUrl())).into(rewardImageView);
      rewardImageView.setOnClickListener(v -> {
        ArrayList<NewsDetailImagesModel> imageList = new ArrayList<>();
        imageList.add(new NewsDetailImagesModel(model.getImageUrl(), ""));
        Intent detailIntent = new Intent(this, PreviewImageActivity.class);
        detailIntent.putExtra("args_list_image", imageList);
        detailIntent.putExtra("args_position_image", 0);
        startActivity(detailIntent);
      });

      validUntilView.setText("Valid Until " + model.getExpirationDate());
      // Discount rewards hide the point icon, the point text and the quantity row.
      if (getIntent().getBooleanExtra(INTENT_IS_DISCOUNT, false)) {
        pointIconView.setVisibility(View.GONE);
        pointView.setVisibility(View.GONE);
        quantityView.setVisibility(View.GONE);
      } else {
        String quantity = model.getQuantity();
        // A null quantity, or the text "null" in any case such as "NULL", is shown as "Available
        // quantity 0".
        if (model.getQuantity() == null || model.getQuantity()
                .equalsIgnoreCase("null")) {
          quantity = "0";
        }

        quantityView.setText("Available quantity " + quantity);
        pointView.setText(model.getPointLabel() + " Points required");
      }
      // The whole contact block is hidden only when email, phone and website are all null;
      // otherwise each null value hides just its own row. Empty strings count as present.
      if (model.getContactEmail() == null
          && model.getContactPhone() == null
          && model.getContactWebsite() == null) {
        emailIconView.setVisibility(View.GONE);
        phoneIconView.setVisibility(View.GONE);
        websiteIconView.setVisibility(View.GONE);
        emailView.setVisibility(View.GONE);
        phoneView.setVisibility(View.GONE);
        websiteView.setVisibility(View.GONE);
        contactLabelView.setVisibility(View.GONE);
      } else {
        if (model.getContactEmail() != null) {
          emailView.setText(model.getContactEmail());
          emailView.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a mailto URI targets mail apps; the resolve check avoids starting
            // an intent that no app handles.
            intent.setData(Uri.parse("mailto:" + model.getContactEmail()));
            if (intent.resolveActivity(getPackageManager()) != null) {
              startActivity(intent);
            }
          });
        } else {
          emailIconView.setVisibility(View.GONE);
          emailView.setVisibility(View.GONE);
        }
        if (model.getContactPhone() != null) {
          phoneView.setText(model.getContactPhone());
          phoneView.setOnClickListener(view -> {
            // The phone number is appended to a messaging web address and opened with ACTION_VIEW.
            String url = "https://api.whatsapp.com/send?phone="+ model.getContactPhone();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
          });
        } else {
          phoneIconView.setVisibility(View.GONE);
          phoneView.setVisibility(View.GONE);
        }

        if (model.getContactWebsite() != null) {
          websiteView.setText(model.getContactWebsite());
          websiteView.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The address to open is read back from the TextView's text, which was set from the
            // model's website.
            intent.setData(Uri.parse(websiteView.getText().toString()));
            if (intent.resolveActivity(getPackageManager()) != null) {
              startActivity(intent);
            }
          });
        } else {
          websiteIconView.setVisibility(View.GONE);
          websiteView.setVisibility(View.GONE);
        }
      }

      // Timing starts on the first emission only; later emissions leave the running duration
      // alone.
      if (!durationStarted){
        AnalyticHelper.getInstance().startDuration();
      }
      durationStarted = true;
    });

    viewModel.getOpenConfirmationDialog().observe(this, bool -> {
      // Uses the latest reward model; if none has loaded yet, the event is ignored.
      RewardsModel model = viewModel.getRewardModel().getValue();
      if (model != null) {
        RewardRedeemConfirmation dialog = RewardRedeemConfirmation.getInstance(
            model.getMerchantName(), model.getVoucherName(), model.getImageUrl(),
            model.getPoint());
        dialog.show(getSupportFragmentManager(), "reward_redeem_confirmation");
      }
    });

    viewModel.getIsRedeeming().observe(this, bool -> {
      // Closes any earlier dialog and the passcode dialog, then shows a progress dialog that
      // cannot be cancelled. It stays open until an alert or the success event replaces it.
      if (alertDialog != null) {
        alertDialog.dismiss();
      }
      if (passcodeDialog != null) {
        passcodeDialog.dismiss();
      }
      alertDialog = new MaterialAlertDialogBuilder(this).setTitle(
          getString(R.string.please_wait))
          .setMessage(getString(R.string.redeeming_voucher))
          .setCancelable(false)
          .show();
    });

    viewModel.getOpenAlertDialog().observe(this, model -> {
      if (alertDialog != null) {
        alertDialog.dismiss();
      }
      // The positive button has a null listener, so tapping it just closes the dialog.
      alertDialog = new MaterialAlertDialogBuilder(this).setTitle(model.getTitle())
          .setMessage(model.getMessage())
          .setPositiveButton(model.getPositiveButton(), null)
          .setCancelable(model.isCancelable())
          .show();
    });

    viewModel.getOpenPasscodePhoneDialog().observe(this, dialogType -> {
      // The tag check keeps a second passcode dialog from stacking when the event is delivered
      // again, for example when LiveData re-delivers its last value after a configuration change.
      if (getSupportFragmentManager().findFragmentByTag("pass_dialog_tag")
          == null) {
        passcodeDialog = PasscodeOrPhoneDialog.getInstance(dialogType);
        passcodeDialog.show(getSupportFragmentManager(), "pass_dialog_tag");
      }
    });

    // Whenever the view model posts a new option description, such as after setTabOption, its HTML
    // is loaded into the WebView.
    viewModel.getRewardOptionDescriptionMutable()
        .observe(this, description -> HtmlTextHelper.loadTextHtmlToWebView(description, descriptionWebView));

    viewModel.getOpenSuccessfulRedemption().observe(this, successMessage -> {
      RewardsModel model = viewModel.getRewardModel().getValue();
      if (alertDialog != null && alertDialog.isShowing()) {
        alertDialog.dismiss();
      }
      String text = "";
      if(successMessage != null && !successMessage.isEmpty()){
        // HTML in the server message is reduced to trimmed plain text, so "<b>Code</b> 123 "
        // becomes "Code 123" and is appended to the fixed success sentence.
        text = HtmlCompat.fromHtml(successMessage, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim();
      }
      SuccessRewardRedemptionDialog.getInstance(model.getMerchantName(),
              model.getVoucherName(), model.getImageUrl(), "You have redeemed this reward successfully. "+text)
              .show(getSupportFragmentManager(),
                      "reward_success_redeem_confirmation");
    });

    viewModel.getOpenDanaCashTransferMutable().observe(this, bool -> {
      // When the flag is true, opens the cash-transfer screen with the reward id and the current
      // model's amount, currency and points.
      if(bool){
        Intent detailIntent = new Intent(this, DanaCashTransferActivity.class);
        detailIntent.putExtra("reward_id", String.valueOf(getIntent().getStringExtra(INTENT_REWARD_ID)));
        detailIntent.putExtra("amount", viewModel.getRewardModel().getValue().getAmount());
        detailIntent.putExtra("currency", viewModel.getRewardModel().getValue().getCurrency());
        detailIntent.putExtra("points", String.valueOf(viewModel.getRewardModel().getValue().getPoint()));
        this.startActivity(detailIntent);
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Acts only on request 155 with RESULT_OK and data. The scanned passcode goes to the passcode
    // dialog if one was created, and super still runs for every other result.
    if (requestCode == 155 && resultCode == RESULT_OK && data != null) {
      String passCode = data.getStringExtra("passcode");
      if(passcodeDialog != null) {
        passcodeDialog.updatePasswordFromQr(passCode);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The order matters: the layout is set before the views are bound, mapView is bound before
   * initMap uses it, and viewModel exists before setupListeners attaches listeners that call it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reward_detail);
    bindViews();
    initMap(savedInstanceState);
    observeViewModel();
    setupListeners();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Each lifecycle callback here is passed on to the MapView, which relies on these calls to
    // manage its map.
    mapView.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mapView.onLowMemory();
  }

  @Override public void onPause() {
    mapView.onPause();
    // If timing has started, sends a "view" event with the elapsed duration, resets it and marks
    // resumed so that onResume starts timing again.
    if (durationStarted){
      AnalyticHelper.getInstance().sendAnalyticData("view", "rewards", String.valueOf(getIntent().getStringExtra(INTENT_REWARD_ID)),
              AnalyticHelper.getInstance().getDuration());
      resumed = true;
      AnalyticHelper.getInstance().resetDuration();
    }
    super.onPause();
  }

  @Override public void onPointerCaptureChanged(boolean hasCapture) {
    super.onPointerCaptureChanged(hasCapture);
  }

  @Override public void onResume() {
    // Restarts timing only after a pause that sent data; on the first resume the model observer
    // starts timing instead.
    if (resumed){
      AnalyticHelper.getInstance().startDuration();
    }
    resumed = false;
    super.onResume();
    mapView.onResume();
  }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
     super.onSaveInstanceState(outState);

     // Nests the map's state in its own bundle under the key that initMap reads back, creating
     // that bundle if it is absent.
     Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
     if (mapViewBundle == null) {
       mapViewBundle = new Bundle();
       outState.putBundle("MapViewBundleKey", mapViewBundle);
     }

     mapView.onSaveInstanceState(mapViewBundle);
   }

  @Override
  public void onStart() {
    super.onStart();
    mapView.onStart();
  }

  @Override
  public void onStop() {
      super.onStop();
    mapView.onStop();
  }

  @Override public boolean onSupportNavigateUp() {
    // Up navigation behaves exactly like the back button.
    onBackPressed();
    return true;
  }

  /**
   * Called by the confirmation dialog: redeems without a passcode, while submitClicked below
   * redeems with the passcode entered in the passcode dialog.
   */
  @Override public void redeemRewardPressed() {
    viewModel.redeemVoucher();
  }

  @Override public void submitClicked(String passCode) {
    viewModel.redeemVoucher(passCode);
  }

  /**
   * Called when the success dialog is acknowledged: logs a "redeem" event with zero duration, then
   * either shows the redeemed code in place or returns home, depending on the redemption type.
   */
  @Override public void thankYouConfirmation() {
    AnalyticHelper.getInstance().sendAnalyticData("redeem", "rewards", String.valueOf(getIntent().getStringExtra(INTENT_REWARD_ID)), 0.0);

    // The redemption type is compared without regard to case; any value other than "flash" or
    // "flash_password" leads to the home screen.
    if(rewardModel.getRedemptionType().equalsIgnoreCase("flash")
            || rewardModel.getRedemptionType().equalsIgnoreCase("flash_password")){
        // LiveData delivers an existing code to this observer at once, or later when one is
        // posted; the page then switches to its redeemed state and hides the tabs, directions and
        // description.
        viewModel.getDiscountRewardCodeMutable().observe(this, s -> {
          merchantCodeView.setText("Code "+s);
          merchantCodeView.setVisibility(View.VISIBLE);
          poweredByView.setText("Powered By Rewardly");
          poweredByView.setVisibility(View.VISIBLE);
          redeemButton.setText("Redeemed");
          redeemButton.setEnabled(false);
          redeemedDateLayout.setVisibility(View.VISIBLE);
          redeemedView.setText("Redeemed on " + DateHelper.currentDateString("dd MMMM yyyy, hh:mm aa"));
          seeAllStoreView.setVisibility(View.GONE);
          mapView.setVisibility(View.VISIBLE);
          tabLayout.setVisibility(View.GONE);
          directionButton.setVisibility(View.GONE);
          descriptionWebView.setVisibility(View.GONE);
        });
    } else {
      Intent intent = new Intent(getBaseContext(), HomeActivity.class);
      intent.putExtra("screen_destination", 0);
      // NEW_TASK with CLEAR_TASK empties the back stack, so the home screen, opened at destination
      // 0, becomes the only activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    }

  }

  /**
   * Left empty, because map drawing happens in the callback that updateMapMarker registers.
   */
  @Override
  public void onMapReady(@NonNull GoogleMap googleMap) {
  }

}
