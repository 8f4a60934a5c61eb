/*
 * Runs a photo editing screen that works on the bitmap handed over from BeardActivity. The user
 * can apply preset effects, brightness and contrast, and add stickers and text, all layered inside
 * main_frm. Brightness and contrast preview as color filters on iv_img and are baked into a new
 * bitmap only when their done button is pressed. Saving renders main_frm on the UI thread, then
 * crops and writes a JPEG on a background task, and opens the share screen. Returning from that
 * screen finishes this activity. Interstitial and banner ads are set up in onCreate, and the
 * interstitial is shown after a successful save.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.Interface.OnTouch;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.R;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter.ColorAdapter;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter.EffectAdapter;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter.FontAdapter;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter.StickerAdapter;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.model.FrameModel;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.LauncherActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.adclass.Constant;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.adclass.MyApplication;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view.Effects;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view.HorizontalListView;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view.StickerView;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the click listener for the tool buttons and the brightness and contrast done and close
 * buttons, so a single onClick dispatches on the view id.
 */
@SuppressWarnings({"ALL", "deprecation"})
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    // Request code for a share result. The share screen itself is started with 112, and
    // onActivityResult treats both codes the same way.
    private static final int REQ_SHARE = 1;
    private static final int RE_GALLERY = 2;
    // Written by loadBitmapFromView on every call, so each call replaces the bitmap returned by
    // the previous one.
    public static Bitmap viewBitmap;
    public static Canvas viewCanvas;
    // Shared between the phases of SaveTAskAsynk: onPreExecute stores the full render here and
    // doInBackground replaces it with the cropped copy before saving.
    public static Bitmap finalBitmap;
    // Path of the last saved JPEG, or null after a failed write. onPostExecute checks it to choose
    // between an error toast and the share screen.
    public static String urlForShareImage;
    // Working image, taken from BeardActivity.bitmap in onCreate or replaced by a gallery pick.
    // The close buttons of the brightness and contrast panels restore iv_img to this bitmap.
    Bitmap editingBitmap;
    ImageView effect, brightness, contarst, text, sticker;
    TextView tv_effect, tv_brightness, tv_contarst, tv_text, tv_sticker;
    private RelativeLayout main_frm;
    private LinearLayout iv_effect, iv_brightness, iv_contarst, iv_text, iv_sticker;
    private ImageView iv_img, iv_frm, close_cont, done_cont, close_bright, done_bright;
    private LinearLayout ll_effect, ll_brightness, ll_cont, ll_sticker, ll_bottom;
    private FrameLayout fl_sticker;
    private SeekBar seek_bright, seek_cont;
    private HorizontalListView hlv_effect;
    // Twenty hex colors in "#rrggbb" form, handed to ColorAdapter. A chosen entry goes through
    // Color.parseColor in loadSampleText.
    private String[] listColor = {"#ffffff", "#000000", "#e60012", "#499157", "#f44444", "#d38f23", "#0099cc",
            "#f9d1fa", "#c3e2cc", "#50e3c2", "#f24c4c", "#ffa0f5", "#3ebde0", "#f8d9f7", "#e3ac55", "#00cc9e",
            "#cc5200", "#8b00cc", "#cc008b", "#a3cc00"};
    private int currentBackgroundColor = -1;
    // A 4x5 color matrix, starting as identity. Indices 4, 9 and 14 are the red, green and blue
    // offsets that setBrightness overwrites in place, so the last offset stays in the array
    // between calls.
    public float[] mainMatrix = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    private EffectAdapter effectAdapter;
    // Filled by setEffectList with 18 copies of the same thumbnail, one per effect slot.
    private ArrayList<Integer> effectList = new ArrayList<>();
    private HorizontalListView hlv_sticker;
    private StickerAdapter stickerAdapter;
    private ArrayList<Integer> stickerList = new ArrayList<>();
    // The sticker that currently shows its edit border, or null before any sticker is added.
    private StickerView mCurrentView;
    // Image and text stickers in the order they were added. onTop moves an entry to the end of
    // this list.
    private ArrayList<View> mStickers = new ArrayList<>();
    private Animation anim_bottom_top;
    Bitmap bitmap = null;

    private ArrayList<FrameModel> themeList2;

    private InterstitialAd mInterstitialAdMob;
    private FirebaseAnalytics mFirebaseAnalytics;



    //this one is for text
    private Uri phototUri;
    private Dialog dialog;
    private RecyclerView rvtext;
    private String[] listfont;
    private ImageView ivchangecolor;
    private ImageView ivcircle;
    private TextView afltext;
    private EditText edtext;
    private ImageView ivchangefont;
    private ImageView ivchangetext;
    private ArrayList<View> mViews = new ArrayList<>();
    private String textsample, colorsample, fontsample;
    private ImageView ivalign;
    private ImageView done;
    private ImageView close;
    private Bitmap textBitmap;

    // Hides the edit border of the current sticker, if any. Tapping the background and switching
    // tools both call it, so no border remains when another tool opens or the frame is rendered.
    OnTouch stickerOnTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The interstitial has to exist before loadAdmobAd, which does nothing while
        // mInterstitialAdMob is null.
        initAdmobFullAd(this);
        loadAdmobAd();

        FrameLayout frameLayout = findViewById(R.id.adMobView);
        MyApplication.showAdBanner(this, frameLayout);




        // Must be assigned before bindView, because bindMiddle puts this bitmap into iv_img.
        editingBitmap = BeardActivity.bitmap;
        bindView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SHARE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                // 112 is the request code SaveTAskAsynk uses to start ShareImageActivity, so
                // returning from sharing also closes this screen with RESULT_OK.
                case 112:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case RE_GALLERY:
                    // If getBitmap throws, editingBitmap stays null and iv_img is shown with no
                    // image.
                    editingBitmap = null;
                    Uri selectedImage = data.getData();
                    try {
                        editingBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    iv_img.setImageBitmap(editingBitmap);
                    break;
            }
        }
    }

    // Wires the middle frame and bottom panels first, then the five tool buttons with their labels
    // and the panel done and close buttons, all routed to onClick.
    private void bindView() {

        bindMiddle();
        bindBottom();


        effect = findViewById(R.id.effect);
        brightness = findViewById(R.id.brightness);
        contarst = findViewById(R.id.contarst);
        text = findViewById(R.id.text);
        sticker = findViewById(R.id.sticker);

        tv_effect = findViewById(R.id.tv_effect);
        tv_brightness = findViewById(R.id.tv_brightness);
        tv_contarst = findViewById(R.id.tv_contarst);
        tv_text = findViewById(R.id.tv_text);
        tv_sticker = findViewById(R.id.tv_sticker);


        close_cont = findViewById(R.id.close_cont);
        close_cont.setOnClickListener(this);

        done_cont = findViewById(R.id.done_cont);
        done_cont.setOnClickListener(this);

        close_bright = findViewById(R.id.close_bright);
        close_bright.setOnClickListener(this);

        done_bright = findViewById(R.id.done_bright);
        done_bright.setOnClickListener(this);

        iv_effect = findViewById(R.id.iv_effect);

        iv_brightness = findViewById(R.id.iv_brightness);
        iv_brightness.setOnClickListener(this);

        iv_contarst = findViewById(R.id.iv_contarst);
        iv_contarst.setOnClickListener(this);

        iv_text = findViewById(R.id.iv_text);
        iv_text.setOnClickListener(this);

        iv_sticker = findViewById(R.id.iv_sticker);
        iv_sticker.setOnClickListener(this);

        iv_effect.setOnClickListener(this);
    }

    private void bindMiddle() {

        main_frm = findViewById(R.id.main_frm);
        // Tapping empty frame area clears the edit border of the current sticker.
        main_frm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerOnTouch.removeBorder();
            }
        });
        iv_img = findViewById(R.id.iv_img);

        fl_sticker = findViewById(R.id.fl_sticker);

        iv_img.setImageBitmap(editingBitmap);
    }

    // Looks up the brightness, contrast, sticker and effect panels, attaches the seek listeners
    // and fills the sticker and effect strips.
    private void bindBottom() {

        seek_bright = findViewById(R.id.seek_bright);
        seek_bright_change();


        ll_bottom = findViewById(R.id.ll_bottom);

        ll_brightness = findViewById(R.id.ll_brightness);

        iv_frm = findViewById(R.id.iv_frm);

        ll_sticker = findViewById(R.id.ll_sticker);

        hlv_sticker = findViewById(R.id.hlv_sticker);

        // The list has to be filled before the adapter is built, since the click handler reads
        // stickerList by the clicked position.
        setArraylistForSticker();
        stickerAdapter = new StickerAdapter(this, stickerList);
        hlv_sticker.setAdapter(stickerAdapter);
        hlv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addStickerView(stickerList.get(position));
            }
        });


        ll_effect = findViewById(R.id.ll_effect);

        hlv_effect = findViewById(R.id.hlv_effect);
        setEffectList();

        ll_cont = findViewById(R.id.ll_cont);

        seek_cont = findViewById(R.id.seek_cont);

        seek_cont_Change();

    }

    // Builds the effect strip and maps each clicked position to one Effects method applied to
    // iv_img.
    private void setEffectList() {
        // Adds 18 entries, so clicks arrive with positions 0 through 17.
        for (int i = 0; i < 18; i++) {
            effectList.add(R.mipmap.effect_thumb);
        }
        effectAdapter = new EffectAdapter(this, effectList);
        hlv_effect.setAdapter(effectAdapter);
        hlv_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the clicked thumbnail as selected and redraws the strip before applying
                // the effect.
                effectAdapter.selectedPosition(position);
                effectAdapter.notifyDataSetChanged();
                // Positions do not map to methods with the same number: for example 3 applies
                // applyEffect22, 8 applies applyEffect21 and 13 applies applyEffect19.
                if (position == 0) {
                    Effects.applyEffectNone(iv_img);
                } else if (position == 1) {
                    Effects.applyEffect1(iv_img);
                } else if (position == 2) {
                    Effects.applyEffect2(iv_img);
                } else if (position == 3) {
                    Effects.applyEffect22(iv_img);
                } else if (position == 4) {
                    Effects.applyEffect4(iv_img);
                } else if (position == 5) {
                    Effects.applyEffect5(iv_img);
                } else if (position == 6) {
                    Effects.applyEffect6(iv_img);
                } else if (position == 7) {
                    Effects.applyEffect7(iv_img);
                } else if (position == 8) {
                    Effects.applyEffect21(iv_img);
                } else if (position == 9) {
                    Effects.applyEffect9(iv_img);
                } else if (position == 10) {
                    Effects.applyEffect10(iv_img);
                } else if (position == 11) {
                    Effects.applyEffect20(iv_img);
                } else if (position == 12) {
                    Effects.applyEffect12(iv_img);
                } else if (position == 13) {
                    Effects.applyEffect19(iv_img);
                } else if (position == 14) {
                    Effects.applyEffect14(iv_img);
                } else if (position == 15) {
                    Effects.applyEffect15(iv_img);
                } else if (position == 16) {
                    Effects.applyEffect16(iv_img);
                } else if (position == 17) {
                    Effects.applyEffect17(iv_img);
                } else if (position == 18) {
                    Effects.applyEffect18(iv_img);
                }

            }
        });
    }

    // Builds a color matrix that scales each RGB channel by scale and shifts it by translate, so
    // that mid-gray 127.5 stays fixed. With contrast 1, scale is 2 and translate is -127.5: a
    // channel value of 200 becomes 272.5 and clamps to 255, and 100 becomes 72.5. Alpha passes
    // through unchanged.
    void setContrast(ImageView imageView, float contrast) {
        float scale = contrast + 1.f;
        // Chosen so that 127.5 * scale + translate equals 127.5 for any scale.
        float translate = (-.5f * scale + .5f) * 255.f;
        float[] matrix = new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0};
        ColorMatrix cm = new ColorMatrix(matrix);
        imageView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    private void seek_cont_Change() {
        seek_cont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // i / 25 is integer division that runs before the float multiply, so contrast
                // changes only in whole steps. Progress 60 gives 2, so scale 3, and progress 0 to
                // 24 gives 0, which is the identity.
                float a = i / 25 * 1.0f;
                setContrast(iv_img, a);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Clears the list first, so a second call does not add duplicate stickers. There are 18
    // entries, s1 through s18.
    private void setArraylistForSticker() {
        stickerList.clear();
        stickerList.add(R.drawable.s1);
        stickerList.add(R.drawable.s2);
        stickerList.add(R.drawable.s3);
        stickerList.add(R.drawable.s4);
        stickerList.add(R.drawable.s5);
        stickerList.add(R.drawable.s6);
        stickerList.add(R.drawable.s7);
        stickerList.add(R.drawable.s8);
        stickerList.add(R.drawable.s9);
        stickerList.add(R.drawable.s10);
        stickerList.add(R.drawable.s11);
        stickerList.add(R.drawable.s12);
        stickerList.add(R.drawable.s13);
        stickerList.add(R.drawable.s14);
        stickerList.add(R.drawable.s15);
        stickerList.add(R.drawable.s16);
        stickerList.add(R.drawable.s17);
        stickerList.add(R.drawable.s18);
    }

    // Moves the edit border to the given sticker, taking it off the previous one.
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    private void seek_bright_change() {
        seek_bright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seek progress is shifted by 130 before use, so setBrightness receives 130
                // at progress 0.
                setBrightness(iv_img, i + 130);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setBrightness(ImageView img, int brightness) {
        // Gives the offset added to every RGB channel. Progress 0 gives 130 - 255 = -125, which
        // darkens, and progress 125 gives 0, which is no change.
        float offset = brightness - 255;

        mainMatrix[4] = offset;
        mainMatrix[9] = offset;
        mainMatrix[14] = offset;

        // A new filter is built from the shared array on each change, and it replaces any contrast
        // filter that is on iv_img at that moment.
        ColorMatrixColorFilter cm = new ColorMatrixColorFilter(mainMatrix);
        iv_img.setColorFilter(cm);
    }

    // The tool cases first reset every tool button through colorfilter, then highlight the tapped
    // one and show its panel.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_effect:

                // Resets all five tool buttons to unselected before this one is highlighted.
                colorfilter();
                effect.setBackgroundResource(R.drawable.bg_select);
                tv_effect.setVisibility(View.VISIBLE);
                effect.setColorFilter(getResources().getColor(R.color.white));

                stickerOnTouch.removeBorder();
                // Must run before the panel is shown, because openAnimaion hides every panel.
                openAnimaion();
                ll_effect.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_brightness:
                colorfilter();
                brightness.setBackgroundResource(R.drawable.bg_select);
                tv_brightness.setVisibility(View.VISIBLE);
                brightness.setColorFilter(getResources().getColor(R.color.white));
                stickerOnTouch.removeBorder();
                openAnimaion();
                ll_cont.setVisibility(View.GONE);
                ll_brightness.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_contarst:
                colorfilter();
                contarst.setBackgroundResource(R.drawable.bg_select);
                tv_contarst.setVisibility(View.VISIBLE);
                contarst.setColorFilter(getResources().getColor(R.color.white));
                stickerOnTouch.removeBorder();
                openAnimaion();
                ll_cont.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_text:
                colorfilter();
                text.setBackgroundResource(R.drawable.bg_select);
                tv_text.setVisibility(View.VISIBLE);
                text.setColorFilter(getResources().getColor(R.color.white));
                stickerOnTouch.removeBorder();
                // Text editing happens in a full-screen dialog, so the bottom panel bar is hidden.
                ll_bottom.setVisibility(View.GONE);
                textDialog();
                break;
            case R.id.iv_sticker:
                colorfilter();
                sticker.setBackgroundResource(R.drawable.bg_select);
                tv_sticker.setVisibility(View.VISIBLE);
                sticker.setColorFilter(getResources().getColor(R.color.white));
                stickerOnTouch.removeBorder();
                openAnimaion();
                ll_sticker.setVisibility(View.VISIBLE);
                ll_cont.setVisibility(View.GONE);
                ll_brightness.setVisibility(View.GONE);
                break;
            // Clears the sticker border and hides the panels before rendering, so that no editing
            // chrome ends up in the saved image.
            case R.id.iv_save:
                stickerOnTouch.removeBorder();
                ll_bottom.clearAnimation();
                ll_bottom.setVisibility(View.GONE);
                ll_sticker.setVisibility(View.GONE);
                ll_brightness.setVisibility(View.GONE);
                Create_save_image();
                break;
            case R.id.done_bright:
                // Bakes the current brightness filter into a new bitmap by drawing iv_img alone,
                // so the stickers above it stay stickers. The filter is then dropped, since the
                // new bitmap already has it.
                editingBitmapbright = getMainFrameBitmap(iv_img);
                iv_img.setImageBitmap(editingBitmapbright);
                iv_img.setColorFilter(null);
                ll_brightness.setVisibility(View.GONE);
                break;
            case R.id.done_cont:
                // Same as done_bright: the contrast filter is drawn into a new bitmap the size of
                // the iv_img view, and the filter is then removed.
                editingBitmapcont = getMainFrameBitmap(iv_img);
                iv_img.setImageBitmap(editingBitmapcont);
                iv_img.setColorFilter(null);
                ll_cont.setVisibility(View.GONE);
                break;
            case R.id.close_bright:
                // Drops the preview filter and goes back to editingBitmap. A bitmap baked earlier
                // by done_bright or done_cont is not kept, since neither of them updates
                // editingBitmap.
                iv_img.setColorFilter(null);
                ll_brightness.setVisibility(View.GONE);
                iv_img.setImageBitmap(editingBitmap);
                break;
            case R.id.close_cont:
                iv_img.setColorFilter(null);
                ll_cont.setVisibility(View.GONE);
                iv_img.setImageBitmap(editingBitmap);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    // Hold the most recent baked bitmaps from the brightness and contrast done buttons.
    private Bitmap editingBitmapcont, editingBitmapbright;

    // Saves the edited frame. Rendering happens in onPreExecute on the UI thread, cropping and
    // file writing in doInBackground, and the result check plus the share screen in onPostExecute.
    private class SaveTAskAsynk extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageEditActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            // Renders the whole main_frm (image, filters and stickers) into a new bitmap here, on
            // the UI thread that owns the views.
            finalBitmap = getMainFrameBitmap(main_frm);
        }

        @Override
        protected String doInBackground(String... strings) {
            publishProgress("Sleeping...");

            // Trims transparent edges before writing the render. If the frame is fully
            // transparent, the crop yields null and the save fails.
            finalBitmap = CropBitmapTransparency(finalBitmap);
            saveImage(finalBitmap);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (urlForShareImage == null) {
                Toast.makeText(ImageEditActivity.this, getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i = new Intent(ImageEditActivity.this, ShareImageActivity.class);
            // Started with request code 112, which onActivityResult handles by finishing this
            // activity.
            startActivityForResult(i, 112);
            // Shows the interstitial only if one has finished loading.
            showAdmobInterstitial();
        }
    }

    // Puts all five tool buttons into their unselected look and hides their labels. Callers then
    // highlight one tool.
    private void colorfilter() {
        effect.setBackgroundResource(R.drawable.bg_unselect);
        effect.setColorFilter(getResources().getColor(R.color.black));
        brightness.setBackgroundResource(R.drawable.bg_unselect);
        brightness.setColorFilter(getResources().getColor(R.color.black));
        contarst.setBackgroundResource(R.drawable.bg_unselect);
        contarst.setColorFilter(getResources().getColor(R.color.black));
        text.setBackgroundResource(R.drawable.bg_unselect);
        text.setColorFilter(getResources().getColor(R.color.black));
        sticker.setBackgroundResource(R.drawable.bg_unselect);
        sticker.setColorFilter(getResources().getColor(R.color.black));

        tv_effect.setVisibility(View.GONE);
        tv_brightness.setVisibility(View.GONE);
        tv_contarst.setVisibility(View.GONE);
        tv_text.setVisibility(View.GONE);
        tv_sticker.setVisibility(View.GONE);
    }


    // Adds a resource image as a sticker in fl_sticker, registers it in mStickers and makes it the
    // one being edited. The delete callback takes it out of both the list and the layout.
    private void addStickerView(int photoID) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(photoID);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(stickerView);
                fl_sticker.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is set by setCurrentEdit before this listener can fire, so it is
                // not null here.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Only the order in mStickers changes. The child order inside fl_sticker stays the
                // same.
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                View stickerTemp = mStickers.remove(position);
                mStickers.add(mStickers.size(), stickerTemp);
            }
        });

        // Resizes fl_sticker to the bitmap's pixel width and the image view's current height,
        // centered in its parent, each time a sticker is added. editingBitmap must not be null
        // here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(editingBitmap.getWidth(), iv_img.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        fl_sticker.setLayoutParams(layoutParams);
        fl_sticker.addView(stickerView);
        mStickers.add(stickerView);
        setCurrentEdit(stickerView);


    }

    // Shows the bottom bar with every panel hidden and plays the slide-up animation. The caller
    // then makes one panel visible.
    private void openAnimaion() {
        ll_bottom.setVisibility(View.VISIBLE);
        ll_brightness.setVisibility(View.GONE);
        ll_sticker.setVisibility(View.GONE);
        ll_effect.setVisibility(View.GONE);
        ll_cont.setVisibility(View.GONE);

        anim_bottom_top = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_top);
        ll_bottom.startAnimation(anim_bottom_top);
    }

    // Scans every pixel for alpha above zero and returns a copy cropped to the smallest box that
    // contains them all. For a 10x10 bitmap whose only opaque pixels span x 2..5 and y 3..7, it
    // returns a 4x5 crop starting at (2,3). The scan is O(width * height) through getPixel.
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Takes the top byte of the ARGB color int, which is the alpha.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // maxX stays -1 when no pixel passes, so this catches a fully transparent bitmap, and a
        // zero-size bitmap as well.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }



    // Runs the save on a fresh task, since an AsyncTask instance can be executed only once.
    private void Create_save_image() {
        new SaveTAskAsynk().execute();
    }

    // Draws a view with its children into a new ARGB bitmap the size the view has on screen. The
    // view must already be laid out, because a zero width or height makes createBitmap throw.
    private Bitmap getMainFrameBitmap(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    // Writes a JPEG at quality 100 into the edit folder under external storage. The file name is
    // the time to the second, so two saves within the same second share one name. urlForShareImage
    // is set statically for the share screen to read, or to null when the write fails.
    private void saveImage(Bitmap finalBitmap) {
        // Writes directly into the root of external storage, which needs the storage write
        // permission on the platform versions that allow it.
        File myDir = Environment.getExternalStorageDirectory();
        File file = new File(myDir.getAbsolutePath() + "/" + Constant.Edit_Folder_name);
        // The result is ignored. If the folder can't be made, the FileOutputStream fails and the
        // catch clears urlForShareImage.
        file.mkdirs();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = dateFormat.format(new Date());
        String fname = date + ".jpeg";
        File dest = new File(file, fname);
        // Set before the write, so that it points to the file on success and is reset in the catch
        // on failure.
        urlForShareImage = myDir.getAbsolutePath() + "/" + Constant.Edit_Folder_name + "/" + fname;

        // try-with-resources closes the stream even when compress or the broadcast throws.
        try (OutputStream out = new FileOutputStream(dest)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Asks the media scanner to index the new file so that it appears in the gallery.
            final Intent MediaScanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest));
            sendBroadcast(MediaScanFileIntent);

        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was written, so there is nothing to share.
            urlForShareImage = null;
        }
    }

    // Hides the soft keyboard only when some view has focus. Otherwise there is no window token to
    // use.
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Lists the font files under assets/fonts and shows them in rvtext. A picked font changes only
    // the typeface of the preview text.
    private void loadFont() {
        try {
            listfont = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listfont != null) {
            for (int i = 0; i < listfont.length; i++) {
                // The prefix makes each entry a full asset path for Typeface.createFromAsset. The
                // array is fetched again on each call, so the prefix is not applied twice.
                listfont[i] = "fonts/" + listfont[i];
            }
            final FontAdapter adapter = new FontAdapter(listfont, this);
            rvtext.setAdapter(adapter);
            adapter.setOnItemClickListener(new FontAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String text) {
                    loadSampleText("", text, "");
                }
            });
        }
    }

    // An empty string means leave that property as it is, so loadSampleText("", font, "") changes
    // only the typeface. Color must be in a form that Color.parseColor accepts, such as "#ffffff".
    private void loadSampleText(String color, String font, String text) {
        if (!text.equals("")) {
            afltext.setText(text);
            edtext.setText(text);
            textsample = text;

        }
        if (!color.equals("")) {
            afltext.setTextColor(Color.parseColor(color));
            colorsample = color;
        }
        if (!font.equals("")) {
            afltext.setTypeface(Typeface.createFromAsset(getAssets(), font));
            fontsample = font;
        }
    }

    // Builds a new text dialog on every call. edtext feeds the live preview afltext, and the tool
    // buttons change its font, color, shadow and alignment. Done renders afltext into a cropped
    // bitmap and adds it to main_frm as a StickerView.
    private void textDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        edtext = dialog.findViewById(R.id.edtext);
        afltext = dialog.findViewById(R.id.afltext);

        // The input field always uses this asset font. Only the preview afltext takes the picked
        // font.
        edtext.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        edtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors every edit into the preview, which is the view that gets rendered into
                // the text sticker.
                afltext.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        rvtext = dialog.findViewById(R.id.rvtext);

        ivchangetext = dialog.findViewById(R.id.ivchangetext);

        ivchangetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may choose
                // not to show it.
                imgr.showSoftInput(edtext, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        ivchangefont = dialog.findViewById(R.id.ivchangefont);

        ivchangefont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                // rvtext is shared by the font and color lists. Each button sets a new layout
                // manager and adapter, so the strip shows whichever list was picked last.
                rvtext.setVisibility(View.VISIBLE);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(ImageEditActivity.this, LinearLayoutManager.HORIZONTAL, false);
                rvtext.setLayoutManager(layoutManager);
                loadFont();

            }
        });

        ivchangecolor = dialog.findViewById(R.id.ivchangecolor);

        ivchangecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                final LinearLayoutManager layoutManager = new LinearLayoutManager(ImageEditActivity.this, LinearLayoutManager.HORIZONTAL, false);
                rvtext.setLayoutManager(layoutManager);
                final ColorAdapter adapter = new ColorAdapter(listColor, ImageEditActivity.this);
                rvtext.setAdapter(adapter);
                adapter.setOnItemClickListener(new ColorAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, String colorSample) {
                        loadSampleText(colorSample, "", "");
                    }
                });
            }
        });

        ivcircle = dialog.findViewById(R.id.ivcircle);

        // The tag stores the shadow state as an Integer: 0 means off and 1 means on.
        // getTag().equals(0) compares against the autoboxed Integer.
        ivcircle.setTag(0);

        ivcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles a white shadow of radius 1.6 offset by (4,4). A radius of 0 removes it.
                if (ivcircle.getTag().equals(0)) {
                    ivcircle.setImageResource(R.drawable.iccirclepressed);
                    ivcircle.setTag(1);
                    afltext.setShadowLayer(1.6f, 4.0f, 4.0f, Color.WHITE);
                } else {
                    if (ivcircle.getTag().equals(1)) {
                        ivcircle.setTag(0);
                        ivcircle.setImageResource(R.drawable.iccircle);
                        afltext.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                    }
                }
            }
        });

        ivalign = dialog.findViewById(R.id.ivalign);

        // Alignment cycles through tag values 1 to 2 to 3 and back to 1, which gives left, then
        // right, then center.
        ivalign.setTag(1);

        ivalign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivalign.getTag().equals(1)) {
                    afltext.setGravity(Gravity.LEFT);
                    ivalign.setImageResource(R.drawable.icalignleft);
                    ivalign.setTag(2);
                } else
                    //IF TEXT ALIGNMENT IS LEFT..SET TO RIGHT
                    if (ivalign.getTag().equals(2)) {
                        afltext.setGravity(Gravity.RIGHT);
                        ivalign.setImageResource(R.drawable.icalignright);
                        ivalign.setTag(3);
                    } else
                        //IF TEXT ALIGNMENT IS RIGHT..SET TO CENTER
                        if (ivalign.getTag().equals(3)) {
                            afltext.setGravity(Gravity.CENTER);
                            ivalign.setImageResource(R.drawable.iccentertextalignment);
                            ivalign.setTag(1);
                        }
            }
        });

        close = dialog.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing discards the text. Nothing is added to the frame.
                dialog.dismiss();
            }
        });

        done = dialog.findViewById(R.id.done);
        // Drawing cache has to be enabled before buildDrawingCache can fill it when done is
        // pressed.
        afltext.setDrawingCacheEnabled(true);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Empty text shows a toast and keeps the dialog open.
                if (!afltext.getText().toString().isEmpty()) {
                    final ImageView iv = new ImageView(ImageEditActivity.this);
                    afltext.buildDrawingCache();
                    // Wraps the cached preview in an unattached ImageView, so loadBitmapFromView
                    // takes its measure-and-layout branch.
                    iv.setImageBitmap(afltext.getDrawingCache());
                    // The render keeps the preview's transparent margins, and the crop trims the
                    // bitmap down to the drawn glyphs and shadow.
                    textBitmap = loadBitmapFromView(iv);
                    textBitmap = CropBitmapTransparency(textBitmap);
                    afltext.setDrawingCacheEnabled(false);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtext.getWindowToken(), 0);
                    // Sets this activity's result to RESULT_OK. It has no effect on the dialog.
                    setResult(RESULT_OK);

                    dialog.dismiss();


                    final StickerView stickerView = new StickerView(ImageEditActivity.this);
                    stickerView.setBitmap(textBitmap);
                    // Unlike image stickers, which live in fl_sticker, text stickers are added to
                    // main_frm at full size and centered.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    main_frm.addView(stickerView, layoutParams);

                    // Tracked in the same list as image stickers, so onTop reorders both kinds
                    // together.
                    mStickers.add(stickerView);
                    stickerView.setInEdit(true);
                    setCurrentEditForText(stickerView);

                    stickerView.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            mStickers.remove(stickerView);
                            main_frm.removeView(stickerView);
                        }

                        @Override
                        public void onEdit(StickerView stickerView) {
                            mCurrentView.setInEdit(false);
                            mCurrentView = stickerView;
                            mCurrentView.setInEdit(true);
                        }

                        @Override
                        public void onTop(StickerView stickerView) {
                            // Moves the sticker to the end of mStickers unless it is already last.
                            // The child order in main_frm is unchanged.
                            int position = mStickers.indexOf(stickerView);
                            if (position == mStickers.size() - 1) {
                                return;
                            }
                            View stickerTemp = mStickers.remove(position);
                            mStickers.add(mStickers.size(), stickerTemp);
                        }
                    });
                } else {
                    Toast.makeText(ImageEditActivity.this, "Please Add Text...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        // The window attributes are applied after show so the dialog covers the full screen width
        // and height.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    // Same steps as setCurrentEdit: it clears the previous sticker's border and marks the new text
    // sticker as the one being edited.
    private void setCurrentEditForText(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    // Renders a view into a new bitmap stored in the static fields viewBitmap and viewCanvas,
    // which each call overwrites. A view not yet measured is measured and laid out at its own size
    // first. Otherwise its current bounds are used.
    public static Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(viewCanvas);

        } else {
            viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            viewCanvas = new Canvas(viewBitmap);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(viewCanvas);
        }
        return viewBitmap;
    }

    // The first back press closes whichever bottom panel is open. Only when none of the four
    // panels is visible does back close the activity.
    @Override
    public void onBackPressed() {

        if (ll_brightness.getVisibility() == View.VISIBLE || ll_cont.getVisibility() == View.VISIBLE || ll_sticker.getVisibility() == View.VISIBLE
                || ll_effect.getVisibility() == View.VISIBLE) {
            ll_brightness.setVisibility(View.GONE);
            ll_cont.setVisibility(View.GONE);
            ll_sticker.setVisibility(View.GONE);
            ll_effect.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }




    // Creates the interstitial with the unit id from LauncherActivity.adModel. After an ad is
    // closed, the listener loads the next one so a later save has one ready.
    private void initAdmobFullAd(final Context context){
        mInterstitialAdMob = new InterstitialAd(context);
        mInterstitialAdMob.setAdUnitId(LauncherActivity.adModel.getAdMobInter());
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
    }
    // Requests an ad only when none is loaded yet, which avoids replacing one that is waiting to
    // be shown.
    private void loadAdmobAd(){
        if (null != mInterstitialAdMob && !mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        }
    }
    // Does nothing when no ad has finished loading, so saving never waits for an ad.
    private void showAdmobInterstitial(){
        if (null != mInterstitialAdMob && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
