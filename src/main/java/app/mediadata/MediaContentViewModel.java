/*
 * Sits between the media screens and MediaContentRepository, passing single-item, featured and
 * related queries straight through and pushing list results into two PublishSubjects. loadContent
 * feeds getContent, while loadNextPage feeds getPagedContent and relies on the page counter that
 * loading articles resets. Both subjects emit on the Android main thread and turn any failure into
 * an empty list, so their observers never receive an error. It also supplies the HTML template and
 * script used to render content bodies.
 */
package app.mediadata;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import se.beltavel.beltavel.models.MediaContent;
import se.beltavel.beltavel.models.MediaType;

public final class MediaContentViewModel {
   /**
    * Last article page requested; reset to 0 by loadContent(ARTICLE) and incremented by
    * loadNextPage.
    */
   private int pageIndex;
   /**
    * PublishSubjects keep no last value, so an observer subscribing after a load misses that
    * result.
    */
   private final PublishSubject<List<MediaContent>> contentSubject;
   private final PublishSubject<List<MediaContent>> pagedContentSubject;
   private final MediaContentRepository dataModel;

   public final Observable<MediaContent> getMediaContent(String contentId) {
      return this.dataModel.getContentById(contentId);
   }

   public final String getPageHtmlTemplate() {
      String cssUrl = this.dataModel.getBaseUrl();
      // With %s as the body slot and %% as an escaped percent, the string is shaped for
      // String.format; cssUrl is spliced in before that.
      String template = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>@font-face{ font-family:\"Intro Cond\"; src:url('fonts/intro_cond_bold.otf'); font-weight:bold; font-style:normal; } @font-face{ font-family:\"Intro Cond\"; src:url('fonts/intro_cond_regular.otf'); font-weight:normal; font-style:normal; } @font-face{ font-family:\"LF Rubrik\"; src:url('fonts/lfrubrik_regular.otf'); font-weight:normal; font-style:normal; font-kerning:normal;} .app-spacing{ padding:8px;} .epi-contentfragment{ display:none;} .img{ max-width:100%%; height:auto;} img{ max-width:100%%; height:auto;} .wp-caption{ max-width:100%%; height:auto; }</style><link rel=\"stylesheet\" type=\"text/css\" href=\"" + cssUrl + "\"></head><div class=\"app-spacing\">%s</div></html>";
      return template;
   }

   public final Observable<List<MediaContent>> getFeaturedContent() {
      return this.dataModel.getFeaturedContent();
   }

   // Labels table cells with their column headers and sizes embedded iframes to 16:9.
   public final String getTableFixScript() {
      // The iframe height is 9/16 of the window width, so a 360-pixel-wide window gives 202.5.
      String script = "javascript: var tables = document.querySelectorAll('table');\n var columns = [];\n tables && tables.forEach(function(ele, i) {\n for (var k = 0; k < ele.querySelectorAll('tr').length; k++) {\n ele.querySelectorAll('tr:first-child td').forEach(function (td, j) {\n columns.push(td.innerHTML); }); }\n ele.querySelectorAll('tr:not(:first-child) td').forEach(function (td, j) {\n td.setAttribute('data-label', columns[j]); });\n columns = [] });  var\u00a0nodes\u00a0=\u00a0document.getElementsByTagName(\"iframe\"); \n for(let\u00a0i\u00a0=\u00a00;\u00a0i\u00a0<\u00a0nodes.length;\u00a0i++)\u00a0{ \n nodes[i].setAttribute(\"width\",\u00a0\"100%\"); \n let\u00a0height\u00a0=\u00a0(window.innerWidth/16)*9; \n nodes[i].setAttribute(\"height\",\u00a0height); }";
      return script;
   }

   public final void loadContent(MediaType mediaType) {
      Observable<List<MediaContent>> content;
      switch(mediaType) {
      case ARTICLE:
         // Resetting here makes the next loadNextPage request page 1.
         this.pageIndex = 0;
         content = this.dataModel.getArticles(0);
         break;
      case BLOG:
         content = this.dataModel.getBlogs();
         break;
      case PODCAST:
         content = this.dataModel.getPodcasts();
         break;
      case VIDEO:
         content = this.dataModel.getVideos();
         break;
      case ASKVET:
         // An empty Observable completes without emitting, so contentSubject receives nothing for
         // this type.
         content = Observable.empty();
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      // Failures are reported to observers as an empty list.
      content.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<MediaContent>>) it -> this.contentSubject.onNext(it),
            (Consumer<Throwable>) e -> this.contentSubject.onNext(CollectionsKt.emptyList()));
   }

   public final void loadNextPage() {
      int page = this.pageIndex;
      // The counter advances before the request and is not rolled back on failure, so after a
      // failed page the next call asks for the following page.
      this.pageIndex = page + 1;
      page = this.pageIndex;
      this.dataModel.getArticles(page).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<MediaContent>>) it -> this.pagedContentSubject.onNext(it),
            (Consumer<Throwable>) e -> this.pagedContentSubject.onNext(CollectionsKt.emptyList()));
   }

   public final Observable<List<MediaContent>> getPagedContent() {
      return this.pagedContentSubject;
   }

   public final Observable<List<MediaContent>> getContent() {
      return this.contentSubject;
   }

   public final Observable<List<MediaContent>> getRelatedContent() {
      return this.dataModel.getRelatedContent();
   }

   /**
    * Both subjects are created here and live as long as the view model.
    */
   public MediaContentViewModel(MediaContentRepository dataModel) {
      this.dataModel = dataModel;
      this.contentSubject = PublishSubject.create();
      this.pagedContentSubject = PublishSubject.create();
   }
}
