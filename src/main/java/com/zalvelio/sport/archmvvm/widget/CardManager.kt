/*
 * Maps card names to card instances and to layout rules for the home card list. createCard first
 * asks the optional cardFactory, then falls back to a fixed name table, and returns
 * MoreInfoCardViewHolder for any name neither knows. getLinkedCards, isWideCard and getSpanSize
 * answer grouping and width questions from the name alone. The object holds two mutable
 * references, cardHost and cardFactory, which start null until a caller assigns them.
 */
package com.zalvelio.sport.archmvvm.widget

import com.cyrorio.lib.base.utils.EZLog

object CardManager {
    /**
     * Cards report clicks through the safe call cardHost?.onEvent, so while this is null their
     * clicks do nothing.
     */
    var cardHost: CardEventListener? = null
    /**
     * Consulted before the built-in table, so a factory can supply a card for any name, built-in
     * ones included; a null result from findCard falls through to the table.
     */
    var cardFactory: CardFactory? = null

    fun createCard(cardName: String): BaseCard {
        EZLog.d("jdoe train createCard:$cardName")
        var card: BaseCard? = null
        if (cardFactory != null) {
            card = cardFactory!!.findCard(cardName)
        }
        if (card != null) {
            return card
        }
        // Several names map to classes with other names, e.g. "HrvCard" builds SilenceHrCard while
        // "SilenceHrCard" builds SilenceHeartRateCard, and "ActivitiesCard" and "MonthReportCard"
        // both build ActivityCardViewHolder with their own name passed in.
        when (cardName) {
            "SportAbilityCard" -> return SportAbilityCard()
            "SportTodayDataCardNew" -> return SportTodayCard()
            "RecommendTrainingCard" -> return RecommendTrainingCard()
            "SportDataCard" -> return SportSummaryCard()
            "TotalStaminaCard" -> return TotalStaminaCard()
            "LastSportDataCard" -> return LastSportDataCard()
            "TodayTrainingCard" -> return TodayTrainingCard()
            "TrainingStatusCard" -> return TrainingStatusCard()
            "TrainingLoadCard" -> return TrainingLoadCard()
            "LoginCard" -> return LoginCardViewHolder()
            "SettingCard" -> return SettingCard()
            "ActivitiesCard" -> return ActivityCardViewHolder("ActivitiesCard")
            "MonthReportCard" -> return ActivityCardViewHolder("MonthReportCard")
            "RecommendMarathonCard" -> return MarathonCard()
            "BPDataCard" -> return BloodPressureCard()
            "HrvCard" -> return SilenceHrCard()
            "HRDataCard" -> return HeartRateDataCard()
            "SilenceHrCard" -> return SilenceHeartRateCard()
            "BreathCard" -> return BreathCardViewHolder()
            "StressCard" -> return StressCardViewHolder()
            "SleepDataCard" -> return SleepDataCard()
            "KCalDataCard" -> return KCalDataCard()
            "TemperatureCard" -> return TemperatureCard()
            "SportTodayStepCard" -> return SportTodayStepCardViewHolder()
            "TrainingPlanCompletedCard" -> return TrainingPlanCompletedCard()
            "TodayTrainingCompletedCard" -> return TodayTrainingCompletedCard()
            "TodayTrainingStatus" -> return TodayTrainingStatusCard()
            "OxygenDataCard" -> return OxygenCard()
            "NewStaminaCard" -> return NewStaminaCardViewHolder()
            "StaminaCard" -> return StaminaCard()
            "MensesDataCard" -> return MensesCard()
            "SportIntensity" -> return SportIntensityCardViewHolder()
        }
        // Reached for every name missing from the table, including cardNames entries such as
        // "FindRunnerCard", "VO2MAXCard" and "MoreInfoCard" when the factory returns nothing for
        // them.
        return MoreInfoCardViewHolder()
    }

    /**
     * Only "TodayTrainingCard" has a group, returned as five names that include itself; any other
     * name yields a one-element list holding just that name.
     */
    fun getLinkedCards(cardName: String): List<String> {
        return if (cardName == "TodayTrainingCard") {
            listOf(
                    "RecommendTrainingCard",
                    "TodayTrainingCard",
                    "TodayTrainingCompletedCard",
                    "TrainingPlanCompletedCard",
                    "RecommendMarathonCard"
            )
        } else listOf(cardName)
    }

    //    填充整行
    fun getSpanSize(cardName: String): Int {
        // A wide card takes 2 span units, any other card takes 1.
        return if (isWideCard(cardName)) 2 else 1
    }

    /**
     * Works as an exclusion list: the names listed return false and every other name, unknown ones
     * included, counts as wide, e.g. "SportTodayStepCard" and "KCalDataCard" return true.
     */
    fun isWideCard(cardName: String): Boolean {
        return when (cardName) {
            "SportTodayDataCardNew",
            "LoginCard",
            "ActivitiesCard",
            "LastSportDataCard",
            "TodayTrainingCompletedCard",
            "TrainingPlanCompletedCard",
            "TodayTrainingCard",
            "TrainingStatusCard",
            "TrainingLoadCard",
            "TemperatureCard",
            "BreathCard",
            "StressCard",
            "TotalStaminaCard",
            "NewStaminaCard",
            "StaminaCard",
            "TodayTrainingStatus",
            "SleepDataCard",
            "SilenceHrCard",
            "HrvCard",
            "HRDataCard",
            "OxygenDataCard",
            "MensesDataCard",
            "BPDataCard",
            "RecommendTrainingCard",
            "MonthReportCard",
            "SettingCard",
            "SportAbilityCard" -> false
            else -> true
        }
    }

    /**
     * Membership here is separate from the createCard table; a name listed here with no table
     * entry and no factory card still yields a MoreInfoCardViewHolder.
     */
    val cardNames: ArrayList<String> = arrayListOf(
            "SportTodayDataCardNew",
            "SportTodayStepCard",
            "KCalDataCard",
            "LastSportDataCard",
            "ActivitiesCard",
            "MonthReportCard",
            "LoginCard",
            "RecommendMarathonCard",
            "RecommendTrainingCard",
            "SportDataCard",
            "FindRunnerCard",
            "TodayTrainingCard",
            "TodayTrainingCompletedCard",
            "TrainingPlanCompletedCard",
            "TrainingLoadCard",
            "TrainingStatusCard",
            "NewStaminaCard",
            "StaminaCard",
            "SportAbilityCard",
            "OxygenDataCard",
            "VO2MAXCard",
            "HRDataCard",
            "SilenceHrCard",
            "BPDataCard",
            "StressCard",
            "SleepDataCard",
            "BreathCard",
            "HrvCard",
            "TemperatureCard",
            "TotalStaminaCard",
            "RusuanCard",
            "MarthonTimeCard",
            "MensesDataCard",
            "MoreInfoCard",
            "SettingCard"
    )
}
