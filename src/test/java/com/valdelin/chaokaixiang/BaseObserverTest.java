/*
 * Drives BaseObserver by hand through PublishSubjects, with a real AllBoxActivity as its host, so
 * each test decides exactly when a result, a completion or a failure arrives. Each observer built
 * by observer() writes the callback it ran into the shared calls list, and the tests clear that
 * list between cases. Its error() also calls super, so BaseObserver's own toast handling still
 * runs. The screen first loads its own first page, so its dialog and toasts don't mix with the
 * ones under test.
 */
package com.valdelin.chaokaixiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garratia.commen.base.BaseResult;
import com.garratia.commen.util.GsonUtils;
import com.valdelin.chaokaixiang.base.BaseObserver;
import com.valdelin.chaokaixiang.ui.activity.AllBoxActivity;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** BaseObserver: code 1 → success; another code → the server msg as a toast when the model says so, then error. */
public class BaseObserverTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in each test;
     * within a test it is cleared before every later case that checks it.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void routesByCodeAndModel() {
        // The activity is the observer's host; its mProgressDialog is the dialog that the models
        // show and hide.
        AllBoxActivity screen = Robolectric.buildActivity(AllBoxActivity.class).setup().get();
        waitFor(() -> !screen.mProgressDialog.isShowing()); // the screen's own first page has landed
        BaseResult<?> ok = result("{\"code\":1,\"msg\":\"ok\",\"data\":null}");
        BaseResult<?> refused = result("{\"code\":0,\"msg\":\"潮箱不存在\",\"data\":null}");

        // Model 13: loading dialog while the request runs; code 1 → success only, no toast.
        ShadowToast.reset();
        // Subscribing alone shows the dialog, before any item arrives, so the check right after it
        // can already see the dialog.
        PublishSubject<BaseResult<?>> request = PublishSubject.create();
        request.subscribe(observer(screen, 13));
        assertTrue(screen.mProgressDialog.isShowing());
        request.onNext(ok);
        request.onComplete();
        assertEquals("[success]", calls.toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.mProgressDialog.isShowing());

        // Another code: the msg as a toast for models 1 and 13, none for model 4; error runs each time.
        for (int model : new int[] {1, 13, 4}) {
            ShadowToast.reset();
            calls.clear();
            PublishSubject<BaseResult<?>> r = PublishSubject.create();
            r.subscribe(observer(screen, model));
            r.onNext(refused);
            assertEquals("[error]", calls.toString());
            // Model 4 is the only one of the three with no toast; the reset at the top of each
            // pass makes a toast left by an earlier pass read as null here.
            assertEquals(model == 4 ? null : "潮箱不存在", ShadowToast.getTextOfLatestToast());
        }

        // A failed transport (or parse) hides the dialog, with no toast and neither callback.
        ShadowToast.reset();
        calls.clear();
        PublishSubject<BaseResult<?>> broken = PublishSubject.create();
        broken.subscribe(observer(screen, 13));
        assertTrue(screen.mProgressDialog.isShowing());
        // A stream error, unlike a refused code, reaches neither success nor error, which is why
        // calls stays empty.
        broken.onError(new IOException("connection reset"));
        assertFalse(screen.mProgressDialog.isShowing());
        assertTrue(calls.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hideDialogModelsRemoveTheCallersDialog() {
        AllBoxActivity screen = Robolectric.buildActivity(AllBoxActivity.class).setup().get();
        waitFor(() -> !screen.mProgressDialog.isShowing());
        // The dialog is shown by hand before each run, because these models are checked only for
        // hiding it.
        for (int model : new int[] {7, 8, 9, 10}) {
            screen.showProgressDialog();
            PublishSubject<BaseResult<?>> request = PublishSubject.create();
            request.subscribe(observer(screen, model));
            request.onNext(result("{\"code\":1,\"msg\":\"ok\",\"data\":null}"));
            request.onComplete();
            assertFalse("model " + model, screen.mProgressDialog.isShowing());
        }
    }

    private BaseObserver<BaseResult<?>> observer(AllBoxActivity screen, int model) {
        return new BaseObserver<BaseResult<?>>(screen, model) {
            @Override
            public void success(BaseResult<?> o) {
                calls.add("success");
            }

            @Override
            public void error(BaseResult<?> o) {
                // super.error keeps BaseObserver's own handling, the toast, in play; this override
                // only adds the record.
                super.error(o);
                calls.add("error");
            }
        };
    }

    /**
     * Gson parses into the raw BaseResult; data is null in every sample, so its type never
     * matters.
     */
    private static BaseResult<?> result(String json) {
        return GsonUtils.jsonToModel(json, BaseResult.class);
    }
}
