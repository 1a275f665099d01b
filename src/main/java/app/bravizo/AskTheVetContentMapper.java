/*
 * Singleton Function1 that AskTheVetRepository.fetchAskTheVetContent applies in its map step,
 * turning an AskTheVetResponse into the list from its getData(). A null response fails
 * checkNotNullParameter before getData is reached.
 */
package app.bravizo;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import se.beltavel.beltavel.models.AskTheVetContent;
import se.beltavel.beltavel.network.models.AskTheVetResponse;

final class AskTheVetContentMapper extends kotlin.jvm.internal.Lambda<List<? extends AskTheVetContent>> implements Function1<AskTheVetResponse, List<? extends AskTheVetContent>> {
    public static final AskTheVetContentMapper INSTANCE = new AskTheVetContentMapper();

    AskTheVetContentMapper() {
        super(1);
    }

    @Override
    public final List<AskTheVetContent> invoke(AskTheVetResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getData();
    }
}
