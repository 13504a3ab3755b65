/*
 * Subclass of com.bumptech.glide.h that hands out CustomRequestBuilder instances from its builder
 * methods. The w method converts any options it receives into CustomRequestOptions before passing
 * them on.
 */
package unnamed;

import android.content.Context;

public class CustomRequestManager extends com.bumptech.glide.h {

    public CustomRequestManager(com.bumptech.glide.b glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Returns a request builder for the given resource class.
     */
    @Override
    public CustomRequestBuilder i(Class cls) {
        // Builds the CustomRequestBuilder directly from the inherited fields a and b plus this
        // manager and the requested class.
        return new CustomRequestBuilder(a, this, cls, b);
    }

    @Override
    public CustomRequestBuilder j() {
        // j, k, q and r only narrow the superclass result; each cast throws ClassCastException if
        // the superclass returns a builder of another type.
        return (CustomRequestBuilder) super.j();
    }

    @Override
    public CustomRequestBuilder k() {
        return (CustomRequestBuilder) super.k();
    }

    @Override
    public CustomRequestBuilder q(Object obj) {
        return (CustomRequestBuilder) super.q(obj);
    }

    @Override
    public CustomRequestBuilder r(String str) {
        return (CustomRequestBuilder) super.r(str);
    }

    @Override
    protected void w(RequestOptions requestOptions) {
        // options are always applied as the app's own options type
        if (requestOptions instanceof CustomRequestOptions) {
            super.w(requestOptions);
        } else {
            // Foreign options are passed through b on a fresh CustomRequestOptions, and that
            // object is what reaches the superclass.
            super.w(new CustomRequestOptions().b(requestOptions));
        }
    }
}
