/*
 * Declares a Dagger component that injects the mara post list, detail, edit, animation,
 * all-comment, square list and like list screens from MaraViewModelModule bindings.
 */
package app.di

import app.di2.MaraViewModelModule
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostAnimActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostDetailActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostEditActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostLikeListFragment
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostListActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostSquareListFragment
import com.zalvelio.sport.archmvvm.ui.mara.PostAllCommentActivity
import dagger.Component

/**
 * Each build of the generated component is its own graph, so screens injected from different
 * instances share no cached objects.
 */
@Component(modules = [MaraViewModelModule::class])
interface MaraPostComponent {
    fun inject(activity: MaraPostDetailActivity)
    fun inject(activity: MaraPostEditActivity)
    fun inject(activity: MaraPostListActivity)
    fun inject(activity: MaraPostAnimActivity)
    /**
     * This activity needs its own overload beside MaraPostAnimActivity, because injection matches
     * exact types.
     */
    fun inject(activity: MaraPostGoogleMapAnimActivity)
    fun inject(activity: PostAllCommentActivity)
    fun inject(fragment: MaraPostSquareListFragment)
    fun inject(fragment: MaraPostLikeListFragment)
}
