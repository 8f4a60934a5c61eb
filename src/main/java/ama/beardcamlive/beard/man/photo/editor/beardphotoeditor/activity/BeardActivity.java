/*
 * Loads a photo from the launching intent's Uri, fits it to the screen area, finds face landmarks
 * in it, and lets the user pick a beard from a horizontal list; each pick warps the beard onto the
 * face and shows the face-box crop of the result as a movable sticker. onCreate measures the
 * screen, reads the beard template points and builds the views, then starts the import. The
 * import's dismiss listener starts detection, and detection's dismiss listener fills detRet and
 * faceOnePoints, which every later morph reads. Worker threads and the UI thread share orgBit,
 * resultsOne, numOfFace, the ratios and showDialog. Done renders the layout and a logo snapshot,
 * loads an interstitial ad, and opens ImageEditActivity when the ad fails to load or is closed.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.activity;

import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.R;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.adapter.RecyclerResAdapter;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.LauncherActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.splashExit.SplashActivity;
import ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.widget.ImageUtils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.msl.demo.view.ComponentInfo;
import com.msl.demo.view.ResizableStickerView;
import com.tzutalin.dlib.VisionDetRet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the touch callback for its sticker view, so that touching a new sticker hides the
 * borders of all the others.
 */
public class BeardActivity extends AppCompatActivity implements View.OnClickListener, ResizableStickerView.TouchEventListener {

    public ImageView main_image;
    /**
     * Beard drawable ids in the order the list shows them; the adapter receives this array and
     * returns the id of the tapped item.
     */
    private final int[] beard = {R.drawable.beard32, R.drawable.beard33, R.drawable.beard34, R.drawable.beard35, R.drawable.beard37,
            R.drawable.beard38, R.drawable.beard39, R.drawable.beard40, R.drawable.beard41,
            R.drawable.beard42, R.drawable.beard43, R.drawable.beard44, R.drawable.beard45, R.drawable.beard46,
            R.drawable.beard1, R.drawable.beard2, R.drawable.beard3, R.drawable.beard4, R.drawable.beard5, R.drawable.beard6, R.drawable.beard7,
            R.drawable.beard8, R.drawable.beard9, R.drawable.beard10, R.drawable.beard11, R.drawable.beard12, R.drawable.beard13, R.drawable.beard14,
            R.drawable.beard15, R.drawable.beard16, R.drawable.beard17, R.drawable.beard18, R.drawable.beard19, R.drawable.beard20, R.drawable.beard21, R.drawable.beard22,
            R.drawable.beard23, R.drawable.beard24, R.drawable.beard25, R.drawable.beard26, R.drawable.beard27, R.drawable.beard28, R.drawable.beard29
            , R.drawable.beard30, R.drawable.beard31,};

    /**
     * Beard image decoded from the most recent pick; it is the source image for the morph.
     */
    public Bitmap beardbit;
    /**
     * Template points read from the asset beard2.txt, passed with faceOnePoints to the morph.
     */
    public ArrayList<Point> beardPoints = null;
    /**
     * First detected face; once scaling has run, its rectangle is in orgBit pixels and sets the
     * sticker's crop, position and size.
     */
    public VisionDetRet detRet = null;
    /**
     * Landmarks of the first face, scaled in place from detection-copy pixels to orgBit pixels.
     */
    public ArrayList<Point> faceOnePoints = null;
    /**
     * orgBit height divided by the detection copy's height; it stays 1 when detection runs on
     * orgBit itself.
     */
    float heightRatio = 1;
    public RelativeLayout main_rel;
    /**
     * Gates the done button; it starts true and is set true again on each beard pick.
     */
    public boolean isReadyToSave = true;
    /**
     * Read from preferences and passed to the adapter when the list is built.
     */
    public boolean isUnlocked = false;

    public RecyclerResAdapter default_faces_adapter;
    public RecyclerView default_faces_recyclerview;
    private View focusedView;
    /**
     * Width the photo may take: screen width minus 2 dp; it is also one of the resampling and
     * resizing bounds.
     */
    public int centerRelWidth;
    /**
     * Height the photo may take: screen height minus 112 dp.
     */
    public int centerRelHeight;
    /**
     * Render of main_rel made on done; being static, it is shared by every instance and outlives
     * this activity.
     */
    public static Bitmap bitmap;
    /**
     * Snapshot of logo_ll taken on done.
     */
    public Bitmap logo;
    private RelativeLayout logo_ll;
    private Animation animSlideUp;
    private Animation animSlideDown;
    private Uri imageUri;
    /**
     * orgBit is the imported photo at its fitted size; morphedBitmap is a same-size output buffer
     * that exists only during a morph and is recycled once the crop is taken.
     */
    public Bitmap orgBit = null, morphedBitmap = null;
    /**
     * Face count from the last detection; 0 when the detector returns null.
     */
    public int numOfFace = 0;
    /**
     * Detector results, written on the detection thread and read in its dismiss listener.
     */
    List<VisionDetRet> resultsOne = null;
    private InterstitialAd interstitialAds;
    /**
     * The single beard sticker; null until the first successful morph and again after onDelete.
     */
    public ResizableStickerView riv = null;
    public RelativeLayout txt_stkr_rel;
    /**
     * Set by the detection thread when it throws; the dismiss listener then shows an error and
     * finishes.
     */
    public boolean showDialog = false;
    private ProgressDialog dialogAd;
    /**
     * Face-rectangle crop of the morphed photo that the sticker displays.
     */
    private Bitmap createBitmap;
    float widthRatio = 1;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int width;
    private static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beard);
        dialogAd = new ProgressDialog(this);
        dialogAd.setMessage("Ads Loading Please Wait....");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The unlock flag must be read before initUI, which passes it to the adapter.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        isUnlocked = sharedpreferences.getBoolean("isUnlocked", false);
        imageUri = getIntent().getData();
        // Must run before the import, which bounds and resizes the photo with centerRelWidth and
        // centerRelHeight.
        initHeightWidth();
        // Read before any beard pick, since every morph pairs these points with the face
        // landmarks.
        beardPoints = readPointsFromFile("beard2.txt");
        initUI();
        // Runs after initUI because its dismiss listener uses main_image and main_rel.
        importImageFromUri(imageUri);
        animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1);
        animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down1);
    }

    /**
     * Parses one point per line as two space-separated integers; for example the line "120 345"
     * gives Point(120, 345). A line whose first two tokens do not parse is skipped, and an
     * IOException ends the read and returns the points collected so far, which is an empty list if
     * the asset cannot be opened.
     */
    private ArrayList<Point> readPointsFromFile(String fileName) {
        ArrayList<Point> points = new ArrayList<Point>();
        try (BufferedReader fin = new BufferedReader(new InputStreamReader(getAssets().open(fileName))))
        {
            String line;
            while ((line = fin.readLine()) != null) {
                String[] toks = line.split(" ");
                try {
                    Point p = new Point();
                    p.set(Integer.parseInt(toks[0]), Integer.parseInt(toks[1]));
                    points.add(p);
                } catch (NumberFormatException e) { }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return points;
    }

    // initialize all views
    @SuppressLint("WrongConstant")
    private void initUI() {
        main_image = findViewById(R.id.main_img);
        logo_ll = findViewById(R.id.logo_ll);
        main_rel = findViewById(R.id.main_rel);
        txt_stkr_rel = findViewById(R.id.txt_stkr_rel);

        default_faces_recyclerview = findViewById(R.id.beard_recyclerview);
        // Items do not change the list's own size, so RecyclerView can skip re-measuring it when
        // items change.
        default_faces_recyclerview.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(BeardActivity.this);
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        default_faces_recyclerview.setLayoutManager(horizontalLayoutManagaer);

        default_faces_adapter = new RecyclerResAdapter(this, beard, isUnlocked);
        default_faces_adapter.setListner(new RecyclerResAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position, int resId) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Turning off density scaling keeps the beard at the drawable's own pixel size,
                // which the template points are measured against.
                options.inScaled = false;
                beardbit = BitmapFactory.decodeResource(getResources(),resId,options);
                new DoubleFaceMorphAsynTask().execute();
                isReadyToSave = true;
            }
        });
        default_faces_recyclerview.setAdapter(default_faces_adapter);

        // A touch on the photo hides all sticker borders; returning false leaves the event
        // unconsumed.
        main_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    removeImageViewControll();
                }
                return false;
            }
        });

    }


    /**
     * Decodes the photo on a worker thread behind a dialog that cannot be cancelled; dismissing
     * that dialog from the thread makes the listener below run the next step on the UI thread.
     */
    private void importImageFromUri(final Uri imposeUri) {
        final ProgressDialog progressDialog = ProgressDialog.show(BeardActivity.this, "", getResources().getString(R.string.importing_image), true);
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The longer of the two area sides is the resampling bound; for example an
                    // area of 1074 x 1584 gives 1584.
                    orgBit = ImageUtils.getResampleImageBitmap(imposeUri, BeardActivity.this, (centerRelWidth>centerRelHeight?centerRelWidth:centerRelHeight));
                    Log.i("texting", orgBit.getWidth() + " " + centerRelWidth + " Resizing Image " + (orgBit.getWidth() > centerRelWidth || orgBit.getHeight() > centerRelHeight) + " " + orgBit.getHeight() + " " + centerRelHeight);
                    // Resizes when either side is larger than the area, or when both are smaller.
                    // For example, with an area of 1074 x 1584 a 1200 x 900 photo is resized
                    // because its width is too large, while a 1074 x 900 photo is kept because its
                    // width fits exactly.
                    if ((orgBit.getWidth() > centerRelWidth || orgBit.getHeight() > centerRelHeight) || (orgBit.getWidth() < centerRelWidth && orgBit.getHeight() < centerRelHeight))
                        orgBit = ImageUtils.resizeBitmap(orgBit, centerRelWidth, centerRelHeight);
                } catch (Exception | OutOfMemoryError ex)
                {
                    ex.printStackTrace();
                }
                // Dialog.dismiss may be called off the UI thread; the dismiss listener still runs
                // on the UI thread.
                progressDialog.dismiss();
            }
        }).start();

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (orgBit != null) {
                    main_image.setImageBitmap(orgBit);
                    // Posted so the container is sized to the photo's exact pixels after the
                    // current layout pass; the later render of main_rel then matches orgBit.
                    main_rel.post(new Runnable() {
                        @Override
                        public void run() {
                            main_rel.setLayoutParams(new RelativeLayout.LayoutParams(orgBit.getWidth(), orgBit.getHeight()));
                        }
                    });
                    // Detection starts only once orgBit is in place, because it reads orgBit's
                    // size and pixels.
                    detectFacePoints();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }



    /**
     * Runs face detection on a copy scaled to 400 x 400 and records how much larger the original
     * is. A bitmap within 400 x 400 is used as it is. For example, a 1000 px wide orgBit and a
     * 400 px wide copy give widthRatio 2.5. A failure inside the thread sets showDialog, and the
     * activity finishes on dismiss.
     */
    private void detectFacePoints() {
        // Cleared before each run so that an error from an earlier run is not reported again.
        showDialog = false;
        ProgressDialog progressDialog;
        progressDialog = ProgressDialog.show(BeardActivity.this, "", getResources().getString(R.string.processing_image), true);
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    if (orgBit.getWidth() <= 400 && orgBit.getHeight() <= 400) {
                        Log.i("testing","Detect Point on Bitmap");
                        resultsOne = SplashActivity.mFaceProcessor.detect(orgBit);
                        numOfFace = 0;
                        if (resultsOne != null)
                            numOfFace = resultsOne.size();
                        // Dismissing here and returning skips the dismiss at the end of the
                        // method, so the dialog is closed once.
                        progressDialog.dismiss();
                        // Detected on orgBit itself: the ratios stay at 1.
                        return;
                    }
                    Log.i("testing","Resizing Bitmap");
                    Bitmap small = ImageUtils.resizeBitmap(orgBit, 400, 400);
                    resultsOne = SplashActivity.mFaceProcessor.detect(small);
                    // For example, a 1000 x 800 photo copied to 400 x 320 gives widthRatio 2.5 and
                    // heightRatio 2.5.
                    widthRatio = (float) orgBit.getWidth() / small.getWidth();
                    heightRatio = (float) orgBit.getHeight() / small.getHeight();
                    // The copy is released once both ratios are taken; only the results and ratios
                    // are needed after this point.
                    small.recycle();

                    numOfFace = 0;
                    if (resultsOne != null)
                        numOfFace = resultsOne.size();
                } catch (Throwable ex)
                {
                    ex.printStackTrace();
                    showDialog = true;
                }
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on the UI thread once the worker has dismissed the dialog, so the worker's
                // fields are final by now.
                if (showDialog)
                {
                    Toast.makeText(BeardActivity.this, getResources().getString(R.string.cam_err), Toast.LENGTH_SHORT).show();
                    finish();
                } else
                {
                    // No face means nothing to morph, so the dialog below ends the activity.
                    if (numOfFace == 0)
                    {
                        showNoFaceDetectionDilog();

                    } else if (numOfFace >= 1)
                    {
                        // Only the first face is used, even when several are found.
                        detRet = resultsOne.get(0);
                        faceOnePoints = detRet.getFaceLandmarks();
                        Log.i("testing", "top : " + (detRet.getLeft() * widthRatio) + " and left : " + (detRet.getTop() *heightRatio)
                                + " right : " + (detRet.getRight() * widthRatio) + " and bottom : " + (detRet.getBottom()  * heightRatio));

                        // face point process start: scale the landmarks back to the original bitmap size
                        if (widthRatio != 1 || heightRatio != 1) {
                            detRet.fixPointsWithRatio(widthRatio, heightRatio);
                            for (Point p : faceOnePoints) {
                                p.x = (int) (p.x * widthRatio);
                                p.y = (int) (p.y * heightRatio);
                                // A point past the right or bottom edge, less a 2 px margin, or
                                // left of 0 shows an error that finishes the activity; the break
                                // leaves the remaining points unscaled.
                                if (p.x > orgBit.getWidth() - 2 || p.x < 0 || p.y > orgBit.getHeight() - 2) {
                                    Log.i("testing", "PX : " + p.x + " and PY : " + p.y);
                                    new AlertDialog.Builder(BeardActivity.this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog))
                                            .setCancelable(false)
                                            .setMessage(getResources().getString(R.string.photo_error_1))
                                            .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                    return;
                                                }
                                            })
                                            .create().show();
                                    break;
                                } else if (p.y < 0) {
                                    Log.i("testing", "PX : " + p.x + " and PY : " + p.y);
                                    new AlertDialog.Builder(BeardActivity.this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog))
                                            .setCancelable(false)
                                            .setMessage(getResources().getString(R.string.photo_error_1))
                                            .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                    return;
                                                }
                                            })
                                            .create().show();
                                    break;
                                }
                            }


                        }
                        // Runs for the first face whether or not scaling ran and even after an
                        // out-of-range point, passing orgBit's width and height.
                        detRet.fixRectPoints(orgBit.getWidth(), orgBit.getHeight());

                        // face point process end
                    }

                }
            }
        });
    }
    /**
     * Dialog cannot be cancelled, so OK is the only way out and it ends the activity.
     */
    public void showNoFaceDetectionDilog() {
        new AlertDialog.Builder(BeardActivity.this, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog))
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.face_err_title))
                .setMessage(getResources().getString(R.string.face_err_msg))
                .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        return;
                    }
                })
                .create().show();
    }

    /**
     * For example, if dpToPx returns 6 and 336, a 1080 x 1920 screen gives an area of 1074 x 1584.
     */
    private void initHeightWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        centerRelWidth = displayMetrics.widthPixels - ImageUtils.dpToPx(this, 2);
        centerRelHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 112);
        width = displayMetrics.widthPixels;
    }

    /**
     * Touching a view other than the remembered one hides every sticker border and remembers the
     * new view; touching the same view again changes nothing.
     */
    @Override
    public void onTouchDown(View v) {
        if (v != focusedView) {
            removeImageViewControll();
            this.focusedView = v;
        }
    }

    /**
     * Shows the border of the single sticker, whichever view was released.
     */
    @Override
    public void onTouchUp(View v) {
        if (riv != null)
            riv.setBorderVisibility(true);
    }

    @Override
    public void onEdit(View v, Uri imgUri) {

    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Back button closes the activity without saving.
        if (id == R.id.btn_back) {
            finish();

        } else if (id == R.id.btn_done) {
            // Borders are hidden before rendering so they are not drawn into the saved image.
            if (isReadyToSave) {
                removeImageViewControll();
                bitmap = viewToBitmap(main_rel);
                if (bitmap != null) {
                    logo_ll.setVisibility(View.VISIBLE);
                    // The logo is made visible only for the drawing-cache capture and hidden again
                    // afterwards.
                    logo_ll.setDrawingCacheEnabled(true);
                    logo = Bitmap.createBitmap(logo_ll.getDrawingCache());
                    logo_ll.setDrawingCacheEnabled(false);
                    logo_ll.setVisibility(View.INVISIBLE);
                    // The editor is opened from the ad callbacks, not here.
                    dialogAd.show();
                    loadIntersititalFbAds();

                } else {

                    Toast.makeText(BeardActivity.this, getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Any other clicked view puts the sticker back on the face rectangle, at its position
            // and size.
            if (riv != null && detRet != null) {
                riv.setX(detRet.getLeft());
                riv.setY(detRet.getTop());
                riv.getLayoutParams().width = detRet.getRight() - detRet.getLeft();
                riv.getLayoutParams().height = detRet.getBottom() - detRet.getTop();
                riv.requestLayout();
                riv.postInvalidate();
            }
        }
    }

    /**
     * Only children that are sticker views are touched; other children of txt_stkr_rel keep their
     * state.
     */
    public void removeImageViewControll() {
        View childview1;
        for (int i = 0; i < txt_stkr_rel.getChildCount(); i++) {
            childview1 = txt_stkr_rel.getChildAt(i);
            if (childview1 instanceof ResizableStickerView) {
                ((ResizableStickerView) childview1).setBorderVisibility(false);
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; a width or height of 0 makes
     * createBitmap throw, which is caught, and null is returned.
     */
    private Bitmap viewToBitmap(RelativeLayout pv) {
        try {
            Bitmap finalBitmap = Bitmap.createBitmap(pv.getWidth(), pv.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            pv.draw(canvas);
            return finalBitmap;
        } catch (
                Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }



    @Override
    public void onDelete() {
        // Dropping the reference makes the next morph create a new sticker instead of updating a
        // removed one.
        riv = null;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the warp, which runs on a
     * background thread.
     */
    public class DoubleFaceMorphAsynTask extends AsyncTask<Integer, Integer, Integer> {
        ProgressDialog pd;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pd = ProgressDialog.show(BeardActivity.this, "", getResources().getString(R.string.plzwait));
        }

        @Override
        public Integer doInBackground(Integer... integers) {
            try {
                // Output buffer with orgBit's size and config, written by the morph.
                morphedBitmap = Bitmap.createBitmap(orgBit.getWidth(), orgBit.getHeight(), orgBit.getConfig());
                long time = System.currentTimeMillis();
                // Passes the template points, face landmarks, beard image and photo; the result is
                // written into morphedBitmap.
                SplashActivity.mFaceProcessor.bitmapMorphBeard(beardPoints, faceOnePoints, beardbit, orgBit, morphedBitmap);
                Log.i("testing", "Time : " + (System.currentTimeMillis() - time));
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes -1, which onPostExecute reports as a warning.
                return -1;
            }
        }

        @Override
        public void onPostExecute(Integer integer) {
            pd.dismiss();
            if (integer < 0) {
                Toast.makeText(BeardActivity.this, getResources().getString(R.string.face_err_warnn), Toast.LENGTH_SHORT).show();
            } else {
                // Crops the face rectangle; for example left 100, top 150, right 400 and bottom
                // 500 give a 300 x 350 crop starting at (100, 150).
                createBitmap = Bitmap.createBitmap(morphedBitmap, detRet.getLeft(), detRet.getTop(), detRet.getRight() - detRet.getLeft(), detRet.getBottom() - detRet.getTop());
                // The first success creates the sticker at the face rectangle; later picks only
                // swap its bitmap, so its current position and size stay.
                if (riv == null) {
                    ComponentInfo riv_ci = new ComponentInfo();
                    riv_ci.setPOS_X(detRet.getLeft());
                    riv_ci.setPOS_Y(detRet.getTop());
                    riv_ci.setWIDTH(createBitmap.getWidth());
                    riv_ci.setHEIGHT(createBitmap.getHeight());
                    riv_ci.setROTATION(0);
                    riv_ci.setRES_ID(0);
                    riv_ci.setTYPE("STICKER");

                    riv = new ResizableStickerView(BeardActivity.this);
                    riv.setComponentInfo(riv_ci);
                    riv.setId(View.generateViewId());
                    txt_stkr_rel.addView(riv);
                    riv.setStickerBitmap(createBitmap);
                    riv.setOnTouchCallbackListener(BeardActivity.this);
                    riv.setBorderVisibility(false);
                } else {
                    riv.setStickerBitmap(createBitmap);
                    riv.setBorderVisibility(false);
                }
                // The full-size buffer is released once the crop is taken.
                morphedBitmap.recycle();
                morphedBitmap = null;
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad exists only if done was pressed.
        if (interstitialAds != null)
            interstitialAds.destroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Creates a new interstitial for each done press, with the id from LauncherActivity.adModel,
     * and replaces the previous one in interstitialAds.
     */
    private void loadIntersititalFbAds() {
        interstitialAds = new InterstitialAd(this, LauncherActivity.adModel.getFbInter());
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The loading dialog is closed and the editor opened when the ad fails, so saving
                // still goes on.
                if (dialogAd.isShowing())
                    dialogAd.dismiss();
                Intent imageintent = new Intent(BeardActivity.this, ImageEditActivity.class);
                startActivity(imageintent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                if (dialogAd.isShowing())
                    dialogAd.dismiss();
                // The editor opens only after this ad is closed, in onInterstitialDismissed.
                interstitialAds.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked!
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged!
                Log.d("hello", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial ad dismissed callback
                if (dialogAd.isShowing())
                    dialogAd.dismiss();
                Intent imageintent = new Intent(BeardActivity.this, ImageEditActivity.class);
                startActivity(imageintent);
            }
        };
        interstitialAds.setAdListener(interstitialAdListener);
        interstitialAds.loadAd();
    }

}
