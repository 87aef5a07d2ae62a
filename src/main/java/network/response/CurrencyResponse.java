/*
 * Maps a currency JSON object whose top-level keys are "0" and "2" onto a survey group and a quiz
 * group. Each group holds a name and a list of key/name entries. The two groups have identical
 * shapes but separate classes, and no class here has setters.
 */
package network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrencyResponse {

    /**
     * The JSON keys are digits, which cannot be Java field names, so SerializedName binds them.
     * Gson ignores any other top-level key by default.
     */
    @SerializedName("0")
    @Expose
    public SurveyCurrency surveyCurrency;
    @SerializedName("2")
    @Expose
    public QuizCurrency quizCurrency;

    public SurveyCurrency getSurveyCurrency() {
        return surveyCurrency;
    }

    public QuizCurrency getQuizCurrency() {
        return quizCurrency;
    }

    public class SurveyCurrency {
        @SerializedName("currencies")
        @Expose
        public List<SurveyCurrencyList> surveyCurrencyList;
        @SerializedName("name")
        @Expose
        public String name;

        public List<SurveyCurrencyList> getSurveyCurrencyList() {
            return surveyCurrencyList;
        }

        public String getName() {
            return name;
        }
    }

    public class SurveyCurrencyList {
        @SerializedName("key")
        @Expose
        public Long key;
        @SerializedName("name")
        @Expose
        public String name;

        public Long getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Same layout as SurveyCurrency, filled from the key "2".
     */
    public class QuizCurrency {
        @SerializedName("currencies")
        @Expose
        public List<QuizCurrencyList> quizCurrencyList;
        @SerializedName("name")
        @Expose
        public String name;

        public List<QuizCurrencyList> getQuizCurrencyList() {
            return quizCurrencyList;
        }

        public String getName() {
            return name;
        }
    }

    public class QuizCurrencyList {
        @SerializedName("key")
        @Expose
        public Long key;
        @SerializedName("name")
        @Expose
        public String name;

        public Long getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
