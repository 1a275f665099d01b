package app.bravizo;

import java.util.List;

import kc.l_2;

import lc.m_2;

import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.network.models.AskTheVetResponse;

/**
 * Stateless, so the single INSTANCE is shared by every request.
 */
final class AskTheVetContentMapper extends lc.n_2<List<? extends AskTheVetContent>> implements l_2<AskTheVetResponse, List<? extends AskTheVetContent>> {
    public static final AskTheVetContentMapper INSTANCE = new AskTheVetContentMapper();

    AskTheVetContentMapper() {
        super(1);
    }

    @Override
    public final List<AskTheVetContent> o(AskTheVetResponse it) {
        m_2.f(it, "it");
        // Returns getData() as is, without copying it or replacing a null.
        return it.getData();
    }
}
