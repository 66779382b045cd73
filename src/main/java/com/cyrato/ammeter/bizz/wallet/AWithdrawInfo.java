/*
 * Lets the user enter or edit bank card and contact details for withdrawals, attach certificate
 * images and submit them. Callers start it for a result with startWithInfo or startWithoutInfo and
 * test the outcome with isResultOk. On create it either fills the form from the passed
 * WithdrawInfoDto or calls refreshLoader.refresh. After the base class fills the shared fields,
 * fillInfo uses the confirm button's state to decide whether anything can be changed. Confirm
 * validates the form, creates or updates the client record, uploads any images and finishes the
 * activity. Adding, deleting and uploading images go through the ImageAdapter and this class's
 * ImageCallback hooks.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.WithdrawStub;
import com.cyrato.ammeter.http.dto.WithdrawInfoDto;

import api.AmmeterApi;

import hx.image.gallery.AImgGallery;
import hx.image.gallery.ImageAdapter;
import hx.image.gallery.ImageCallback;

import java.util.List;

import app.ammeter.util.UserSession;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DImagePicker;
import rose.android.jlib.widget.dialog.DLoading;

import app.helpers.TextViewHelper;

public class AWithdrawInfo extends AWithdrawBase implements ImageCallback
{
    /**
     * Request code passed to startActivityForResult. isResultOk also requires the result code
     * RESULT_OK2, which only submitInfo sets, so the RESULT_OK set by onImageRemoved does not
     * count.
     */
    private static final int REQ_CODE = 103;
    private static final int RESULT_OK2 = 177;

    public static boolean isResultOk(int rpc, int rvc) { return REQ_CODE == rpc && RESULT_OK2 == rvc; }
    public static void startWithoutInfo(Activity context) { startWithInfo(context, null); }
    /**
     * A null info, as passed by startWithoutInfo, makes onCreate call refreshLoader.refresh
     * instead of fillInfo.
     */
    public static void startWithInfo(Activity context, WithdrawInfoDto info)
    {
        Intent it = new Intent(context, AWithdrawInfo.class);
        it.putExtra("info", info);
        context.startActivityForResult(it, REQ_CODE);
    }

    @BindView(R.id._et_phone) EditText _et_phone;
    @BindView(R.id._et_email) EditText _et_email;
    @BindView(R.id._rv_imgs) RecyclerView _rv_imgs;
    @BindView(R.id._iv_addImg) ImageView _iv_addImg;
    @BindView(R.id._tv_imgsHint) TextView _tv_imgsHint;

    private ImageAdapter imgAdapter;
    /**
     * Set by fillInfo. _bt_confirm uses it being null to choose createClient over updateClient.
     */
    private WithdrawInfoDto withdrawInfo;

    @Override
    protected void fillInfo(WithdrawInfoDto info)
    {
        super.fillInfo(info);

        withdrawInfo = info;

        _et_phone.setText(info.Phone);

        // The confirm button state, as left by super.fillInfo, serves as the edit permission. When
        // the button is disabled, the add-image control, the fields covered by setFieldsEnabled
        // and the phone field are all locked.
        boolean modifiable = _bt_confirm.isEnabled();
        imgAdapter.setAddVisible(modifiable);
        setFieldsEnabled(modifiable);

        _et_phone.setEnabled(modifiable);

        // Clearing first keeps images from an earlier fillInfo from piling up when info is filled
        // again.
        imgAdapter.clear();
        imgAdapter.setUrls(info.getPhoto(), this);
        // While the application is under review, the button shows the checking text instead of
        // confirm.
        _bt_confirm.setText(info.isInfoApplyChecking() ? R.string.AM_withdrawBindChecking : R.string.AM_confirm);

        // A rejected application shows a message dialog; any other state shows the checking hint
        // instead.
        if (info.isInfoApplyRejected()) // 资料被退回
            showMessageDialog(R.string.AM_withdrawInfoRejected);
        else
            showCheckingHint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_withdraw_info);

        // Switches the certificate hint by the length of the holder name. Five characters or more
        // show the company hint; four or fewer show the person hint.
        _et_bankcardHostName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s)
            {
                int hintId = s.length() > 4 ? R.string.AM_withdrawCertificateHintCompany : R.string.AM_withdrawCertificateHintPerson;
                _tv_imgsHint.setText(hintId);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        // Created before fillInfo, because fillInfo calls setAddVisible, clear and setUrls on it.
        imgAdapter = new ImageAdapter(this, _rv_imgs, _iv_addImg);
        withdrawInfo = (WithdrawInfoDto) getIntent().getSerializableExtra("info");
        if (withdrawInfo == null)
            refreshLoader.refresh();
        else
            fillInfo(withdrawInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result passes through DImagePicker, and the URL list it returns goes into
        // the adapter.
        List<String> imgUrls = DImagePicker.onActivityResult(this, requestCode, resultCode, data);
        imgAdapter.addUrls(imgUrls);
    }

    @OnClick(R.id._bt_upload)
    public void _bt_upload()
    {
        // Does nothing when the adapter holds no items.
        if (imgAdapter.getData().isEmpty())
            return;

        API_REQUEST(AmmeterApi.currentInstance().uploadWithdrawPhotos(this, imgAdapter.getImageUrls()));
    }

    @OnClick(R.id._bt_confirm)
    public void _bt_confirm()
    {
        // Returns without submitting unless validateRequired accepts all six fields.
        if (!TextViewHelper.validateRequired(_et_bankcardHostName, _et_bankcardNo, _et_bank, _et_bankDeposit, _et_bankDepositAddress, _et_phone))
            return;
        if (imgAdapter.getData().isEmpty()) {
            Toast.makeText(this, R.string.AM_withdrawInfoUploadImgHint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The stub takes the card number first and the holder name second, which differs from the
        // order of the validation call above.
        WithdrawStub stub = new WithdrawStub(_et_bankcardNo.getText().toString(), _et_bankcardHostName.getText().toString(), _et_bank.getText().toString(), _et_bankDeposit.getText().toString(), _et_bankDepositAddress.getText().toString(), _et_phone.getText().toString());

        DLoading loading = DLoading.showForce(this, getString(R.string.AM_withdrawInfoUploadToast));
        // Captured at click time, so the choice between create and update is fixed before the
        // chain runs.
        boolean isNew = this.withdrawInfo == null;
        // The chain creates or updates the record, then uploads images if there are any. It closes
        // the loading dialog whether the chain ends or fails, and finishes the activity once an
        // item reaches the filter.
        API_REQUEST(Observable.just(isNew)
                .flatMap(isn -> AWithdrawInfo.submitRequest(stub, isn))
                .flatMap(info -> submitInfo(loading, info))
                .doFinally(loading::dismiss)
                .filter(this::onSubmitDone));
    }

    private ObservableSource submitInfo(DLoading loading, WithdrawInfoDto info) throws Throwable
    {
        // Set as soon as the record call emits and before the images upload, so the caller gets
        // RESULT_OK2 even if the upload then fails.
        setResult(RESULT_OK2);
        if (!imgAdapter.getImageUrls().isEmpty()) {
            loading.hint(getString(R.string.AM_withdrawInfoImgUploadToast));
            // The upload's emission takes the record's place in the stream, so onSubmitDone
            // receives whatever this emits.
            return AmmeterApi.currentInstance().uploadWithdrawPhotos(null, imgAdapter.getImageUrls());
        }

        return Observable.just(info);
    }

    /**
     * Returns true only so the item passes the filter; the finish call is what matters.
     */
    private boolean onSubmitDone(Object o) throws Throwable
    {
        finish();
        return true;
    }

    private static ObservableSource<WithdrawInfoDto> submitRequest(WithdrawStub stub, Boolean isNew) throws Throwable
    {
        // isNew picks createClient, otherwise updateClient; both get the same stub
        // body.
        return isNew ? AmmeterApi.currentInstance().createClient(stub.body()) : AmmeterApi.currentInstance().updateClient(stub.body());
    }

    @Override // ImageCallback
    public AImgGallery.ImageItem createItem(String url)
    {
        // The id is built as files/client/<url>/<user id>; for url "a.jpg" and user id 42 it
        // becomes files/client/a.jpg/42. The url is also the item's name, which onDelete sends to
        // deleteClientFile.
        String id = String.format("files/client/%1$s/%2$s", url, UserSession.getUserId());

        return new AImgGallery.ImageItem(id, url).withName(url);
    }

    @Override // ImageCallback
    public void onDelete(ApBase adapter, AImgGallery.ImageItem item, int position)
    {
        // The item is removed from the adapter only when the delete request emits and reaches
        // onImageRemoved, so a delete that emits nothing leaves it on screen.
        API_REQUEST(AmmeterApi.currentInstance().deleteClientFile(this, item.name).filter(o -> onImageRemoved(adapter, position, o)));
    }

    private boolean onImageRemoved(ApBase<?, ?> adapter, int position, Object o) throws Throwable
    {
        // Sets RESULT_OK, not RESULT_OK2, so isResultOk stays false after a delete on its own.
        setResult(Activity.RESULT_OK);
        adapter.remove(position);

        return true;
    }
}
