/*
 * Declares a Dagger component that injects the user-defined plan activity and its four numbered
 * fragments from UserDefinedPlanModule, with one overload per concrete class.
 */
package app.di

import app.di2.UserDefinedPlanModule
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanActivity
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanFourFragment
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanOneFragment
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanThreeFragment
import com.zalvelio.sport.archmvvm.ui.training.plan.UserDefinedPlanTwoFragment
import dagger.Component

/**
 * Overloads are matched by type alone, so their order and the shared parameter name do not matter.
 */
@Component(modules = [UserDefinedPlanModule::class])
interface UserDefinedPlanComponent {
    fun inject(activity: UserDefinedPlanActivity)
    fun inject(activity: UserDefinedPlanThreeFragment)
    fun inject(activity: UserDefinedPlanOneFragment)
    fun inject(activity: UserDefinedPlanFourFragment)
    fun inject(activity: UserDefinedPlanTwoFragment)
}
