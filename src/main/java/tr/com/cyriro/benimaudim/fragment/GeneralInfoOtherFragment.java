/*
 * Shows one of six information pages, each an HTML text block plus a drawable image, chosen by a
 * tab index passed in the fragment's arguments. newInstance stores the enum constant's ordinal
 * under the "TAB" key, and onCreate reads it back into currentTab. onCreateView then inflates the
 * layout, binds the image, text and button views, and calls setupPage to fill them for that index.
 * getToolbarTitle maps the same index to a string resource, and a click on the web-page button
 * opens a fixed URL through IntentUtils. The enum order, the literal case numbers in both switches
 * and the six HTML fields must stay aligned, because only the bare ordinal is passed around.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;
import tr.com.cyriro.lib.common.IntentUtils;

/**
 * Acts as its own click listener, so the one button it wires up routes back to onClick. currentTab
 * is the only state that decides which text, image and title appear; the view fields just hold
 * what onCreateView finds.
 */
public class GeneralInfoOtherFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Receives the tab's drawable in setupPage. It is assigned in onCreateView, so it refers to a
	 * live widget only while the fragment has a view.
	 */
	private ImageView pageImageView;

	/**
	 * Displays the styled text that Html.fromHtml builds from the selected tab's HTML string.
	 */
	private TextView detailTextView;
	/**
	 * setupPage makes this visible only for index 1. Every other tab leaves it at whatever
	 * visibility the layout gives it.
	 */
	private Button goToWebPageButton;

	/**
	 * Holds the ordinal of the chosen Tabs constant, 0 to 5 for the six constants. It is read from
	 * the arguments in onCreate and compared as a plain int in setupPage and getToolbarTitle.
	 */
	private int currentTab;

	/**
	 * Only the position of each constant matters, because newInstance stores ordinal() and the
	 * switches compare against the literals 0 to 5. Inserting or reordering constants would
	 * silently shift which text, image and title each tab shows.
	 */
	public enum Tabs {
		/**
		 * The declared order gives the indices: KASKO is 0, GARANTI_PLUS 1, EXPRESS_SERVICE 2,
		 * MOBILITE_GARANTISI 3, ONLINE_TEAM 4 and SELF_RECEPTION 5.
		 */
		KASKO, GARANTI_PLUS, EXPRESS_SERVICE, MOBILITE_GARANTISI, ONLINE_TEAM, SELF_RECEPTION
	}

	/**
	 * Use this factory rather than the constructor, since onCreate expects an arguments Bundle
	 * carrying "TAB". For example, newInstance(Tabs.EXPRESS_SERVICE) stores 2, so the fragment
	 * later shows the third text block, the express_service image and its matching title.
	 */
	public static GeneralInfoOtherFragment newInstance(Tabs currentTab) {
		GeneralInfoOtherFragment fragment = new GeneralInfoOtherFragment();
		Bundle b = new Bundle();
		// Stores the ordinal rather than the enum, so the Bundle holds a plain int. The same "TAB"
		// key must be used when onCreate reads it back.
		b.putInt("TAB", currentTab.ordinal());
		// The framework keeps a fragment's arguments across re-creation, so the tab choice comes
		// back without any extra saved-instance state.
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null for a fragment that was never given arguments, and this line
		// would then throw. A Bundle lacking "TAB" makes getInt return its default 0, which shows
		// the first tab.
		currentTab = getArguments().getInt("TAB");
	}

	/**
	 * Fragments receive onCreate before onCreateView, so currentTab is already set when setupPage
	 * runs at the end. Each call builds a fresh hierarchy, rebinds the three fields to the new
	 * widgets and fills them again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the framework adds the returned view to the container
		// itself; attaching here as well would add it twice.
		View v = inflater.inflate(R.layout.fragment_general_info_other, container, false);

		// All three lookups must come before setupPage, which dereferences every one of these
		// fields. The casts assume the layout declares these ids with these widget types;
		// otherwise a ClassCastException or null results.
		pageImageView = (ImageView) v.findViewById(R.id.other_page_imageview);
		detailTextView = (TextView) v.findViewById(R.id.other_page_detail_textview);
		goToWebPageButton = (Button) v.findViewById(R.id.go_to_web_page_button);
		// This is the only view given the fragment as listener, so onClick receives clicks from
		// this button alone.
		goToWebPageButton.setOnClickListener(this);

		// Filling the views before returning them means the first drawn frame already shows the
		// tab's content.
		setupPage();

		return v;
	}

	@Override
	public void onClick(View v) {
		// An ActivateClickedViewRunnable is constructed with the clicked view before the id is
		// examined. Any effect comes from that class's constructor.
		new ActivateClickedViewRunnable(v);
		// Dispatches on the view id. Any id other than the web-page button falls out of the switch
		// with no action.
		switch (v.getId()) {
		case R.id.go_to_web_page_button:
			// The address is the same whichever tab is showing. In practice it is reached only on
			// index 1, where setupPage reveals the button, unless the layout already shows it.
			final String url = "https://www.service.example/warranty-plus.html";
			// Returns without launching anything when the string is null or has length zero, so
			// openWebURL is only called with a non-empty address.
			if (TextUtils.isEmpty(url)) {
				return;
			}
			// context is a field inherited from BaseFragment, and IntentUtils performs the actual
			// opening of the URL from it.
			IntentUtils.openWebURL(context, url);
			break;
		}
	}

	/**
	 * Must run after onCreateView has bound the three view fields. An index outside 0 to 5 matches
	 * no case, so the text, image and button all keep their layout defaults.
	 */
	private void setupPage() {
		switch (currentTab) {
		// Index 0 sets only the text and the image. The button's visibility is left untouched.
		case 0:
			// Html.fromHtml turns the markup into styled text. Newlines and indentation inside the
			// literal collapse as whitespace, so the rendered breaks come from tags such as p, h2
			// and li.
			detailTextView.setText(Html.fromHtml(kaskoText));
			pageImageView.setImageResource(R.drawable.kasko);
			break;

		// Index 1 is the only case that changes the button, making it visible. For instance,
		// newInstance(Tabs.GARANTI_PLUS) stores 1, and the page lands here.
		case 1:
			detailTextView.setText(Html.fromHtml(garantiPlusText));
			pageImageView.setImageResource(R.drawable.audi_garanti_plus);
			goToWebPageButton.setVisibility(View.VISIBLE);
			break;

		// Index 2, EXPRESS_SERVICE, pairs the express-service text with its image.
		case 2:
			detailTextView.setText(Html.fromHtml(expressServiceText));
			pageImageView.setImageResource(R.drawable.express_service);
			break;

		// Index 3, MOBILITE_GARANTISI, shows the longest HTML block.
		case 3:
			detailTextView.setText(Html.fromHtml(mobiliteGarantisiText));
			pageImageView.setImageResource(R.drawable.mobilite_garantisi);
			break;

		// Index 4, ONLINE_TEAM, sets text and image only.
		case 4:
			detailTextView.setText(Html.fromHtml(onlineTeamText));
			pageImageView.setImageResource(R.drawable.online_team);
			break;

		// Index 5, SELF_RECEPTION, is the last valid index; adding a Tabs constant would need a
		// new case here and in getToolbarTitle.
		case 5:
			detailTextView.setText(Html.fromHtml(selfReceptionText));
			pageImageView.setImageResource(R.drawable.self_reception);
			break;
		}
	}

	/**
	 * Overrides a BaseFragment hook and uses the same index mapping as setupPage, so for indices 0
	 * to 5 the title always matches the page body.
	 */
	@Override
	protected CharSequence getToolbarTitle() {
		switch (currentTab) {
		case 0:
			// Fragment.getString throws IllegalStateException when the fragment is not attached,
			// so this returns a title only while attached.
			return getString(R.string.audi_kasko);
		case 1:
			return getString(R.string.audi_garanti_plus);
		case 2:
			return getString(R.string.audi_express_service);
		case 3:
			return getString(R.string.audi_mobilite_garantisi);
		case 4:
			return getString(R.string.audi_online_team);
		case 5:
			return getString(R.string.audi_self_reception);
		}
		// Reached only for an index outside 0 to 5, which gives a null title.
		return null;
	}

	/**
	 * Each HTML field is an instance field, initialised when the fragment object is constructed,
	 * so the markup exists before setupPage reads it. This block, for index 0, uses bold
	 * paragraphs and a bulleted list rendered through Html.fromHtml.
	 */
	private String kaskoText = "<p><strong> Audi’niz Audi Kasko Güvencesinde </strong></p>\n" +
			"                    <p>Audi’nizin size verdiği en üst düzeyde güven hissini şimdi de siz ona sağlayın. Vakit kaybetmeden Audi Kasko yaptırın; kaza, hırsızlık, su baskını gibi olağanüstü durumlarda Audi’nize olağanüstü koruma sağlayın.</p>\n\n" +
			"                    <p>Audi’nin Audi Finans VDF, Eureko Sigorta, Allianz ,Sompo Japon,Mapfre Sigorta, AXA Sigorta ve Anadolu Sigorta ile ortak sunduğu Audi Kasko ile birçok özel avantajdan yararlanırken, tüm hasar onarımları Audi Yetkili Servisleri’nde yapıldığı için aracınızın ikinci el değerini de korumuş olursunuz</p>\n\n" +
			"                    <p>Uygun ve avantajlı fiyatlarla Audi Kasko sizi bekliyor.</p>\n\n" +
			"                    <p><strong> Audi Kasko hizmetinden nasıl yararlanacaksınız? </strong></p>\n\n" +
			"                    <p>Audi Kasko ile Audi araca sahip olmanın ayrıcalığını her an yaşamak için size en yakın Audi Yetkili Servisine ya da Audi Finans VDF,Eureko Sigorta, Allianz, Mapfre Sigorta, AXA Sigorta ve Anadolu Sigorta acentesine başvurmanız yeterli. Hasar durumunda yapmanız gereken tek şey ise 444 00 00’ü arayarak Audi Assistans’a ulaşmak.</p>\n\n" +
			"                    <p><strong> Audi Kasko hizmeti ile size özel sunulan hizmetler </strong></p>\n\n" +
			"                    <ul class=\"ul-disc\">\n" +
			"                        <li>\n" +
			"                            Audi Kasko ile tüm onarımlar sadece Audi Yetkili Servislerinde eğitimli, uzman personel tarafından gerçekleştirilir.\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Aracınız yetkili serviste onarımdayken, yılda 20 güne kadar geçici Audi araç hizmetinden faydalanabilirsiniz.\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            7/24 ücretsiz çekici hizmeti için sadece Audi Assistans’ı aramanız yeterlidir.\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            4.500 TL’ye kadar olan hasarlarda ekspertiz gerekmediğinden, herhangi bir bekleme süreci olmadan hızla aracınızın onarımını gerçekleştirebilirsiniz.\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Audi Kasko ile Audi Yetkili Servislerinde işlemlerinizi öncelikli olarak gerçekleştirebilirsiniz.\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Yılda bir defaya mahsus olmak üzere hasarsızlık indiriminiz etkilenmeden cam değişimi gerçekleştirebilirsiniz.\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Araç anahtarınızı kaybetmeniz durumunda anahtarınızı 2.500 TL’ye kadar ücretsiz yenileyebilirsiniz.\n" +
			"                        </li>\n" +
			"                    </ul>";

	/**
	 * Text for index 1, the only page that reveals the web-page button. Its h2 headings divide it
	 * into an opening paragraph, a list of conditions where it applies and a list where it does
	 * not.
	 */
	private String garantiPlusText = "<h2>Audi Garanti Plus avantajlarla doludur </h2>\n" +
			"\n" +
			"                    <p>Çünkü Audi Garanti Plus korumasındaki aracınızın 5 yıla kadar sunulan seçeneklerle, garanti kapsamı içindeki arızaları, yetkili servislerde orijinal parça ve işçilik güvencesi ile yaptırırsınız. Audi Garanti Plus garantinizi, dilerseniz vdf’nin kredi ürünleri ile aynı kredi planında birleştirebilirsiniz. Ayrıca Audi Garanti Plus aracınızı satarken alıcıya devredebilir, böylece aracınızın ikinci el değeri artmış olur. Audi Garanti Plus’ ınızı aracınızın trafiğe ilk çıkış tarihinden itibaren 24 aylık süre içerisinde +2 yıl, sonrasında dilerseniz +1 yıl daha olmak kaydıyla toplamda +3 yıla kadar satın alabilirsiniz.</p>\n" +
			"                    \n" +
			"                    <p>\n" +
			"                        Siz de hayatınızı kolaylaştıracak ve standartlarınızı koruyacak bir garantinin kapsamına girin, aracınızı Audi Garanti Plus ’a sahip ayrıcalıklı araçlardan biri yapın.\n" +
			"                    </p>\n" +
			"                    <h2>Audi Garanti Plus hangi hallerde geçerlidir?</h2>\n" +
			"                    <ul class=\"ul-disc\">\n" +
			"                        <li>\n" +
			"                            Poliçe vadeniz boyunca veya 120.000 km.’ ye kadar (hangisi önce gerçekleşir ise)\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Aracın tüm periyodik bakımlarının zamanında ve Audi yetkili servislerde yapılması halinde\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Aracın Audi Garanti Plus garanti koşullarına uygun kullanılması durumunda\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Audi Garanti Plus Garantisi kapsamında belirtilen teminatlar dahilinde\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Türkiye Cumhuriyeti sınırları içerisinde\n" +
			"                        </li>\n" +
			"                    </ul>\n" +
			"                    <h2>Audi Garanti Plus hangi hallerde geçerli değildir?</h2>\n" +
			"                    <ul class=\"ul-disc\">\n" +
			"                        <li>\n" +
			"                            Aracın bir veya birden fazla periyodik bakımının yetkili servislerde yapılmaması durumunda\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Aracın Audi Garanti Plus garanti koşullarına uygun olarak kullanılmaması halinde\n" +
			"                        </li>\n" +
			"                        <li>                            Sürücü hatalarından kaynaklanan arızalarda                        </li>                    </ul>";

	/**
	 * Text for index 2: one heading, a short paragraph and a bulleted list of quick service tasks.
	 */
	private String expressServiceText = "<h2>Audi Express Servis</h2>\n" +
			"\n" +
			"                    <p>Audi'nin Express Servis uygulaması ile kısa süreli servis işlemlerinizin tamamlanması için 1 saatten fazla beklemenize gerek kalmayacak. Üstelik randevu almanıza da gerek kalmadan. Audi Servis olarak vaktiniz bizim için değerli.</p>\n" +
			"                    \n" +
			"                  \n" +
			"                    <h2>Ekspres Servis kapsamındaki işlemler:</h2>\n" +
			"                    <ul class=\"ul-disc\">\n" +
			"                        <li>\n" +
			"                            Silecek lastiklerinin değişimi\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Akü testi\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Lastik durum ve basınçları kontrolü\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Aydınlatma kontrolü ve ampul değişimi\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Egzoz bağlantıları kontrolü\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Far ayarı\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            Kapı ayarı\n" +
			"                        </li>\n" +
			"                    </ul>";

	/**
	 * Text for index 3 and the longest block. It is an ordered list of ten items whose numbers are
	 * also typed inside each item's bold lead-in, followed by paragraphs of conditions and
	 * exclusions.
	 */
	private String mobiliteGarantisiText = "<h2>Bu garantide yaş sınırı yok.</h2>\n" +
			"\n" +
			"                    <p>Audi’nizin bakımlarını ve/veya ücretsiz check up’ larını yetkili servislerimizde yaptırın, 1 yıllık ücretsiz Mobilite Garantisi ile yola güven içinde devam edin. Üstelik yaş sınırı olmadan, Türkiye’nin her yerinde 7 gün 24 saat.</p>\n" +
			"\n" +
			"                    <h2>Mobilite Garantisi’nden nasıl yararlanacaksınız?</h2>\n" +
			"                    <p>\n" +
			"                        Bunun için Audi aracınızı periyodik bakım(1) için yetkili servislerimize getirmeniz yeterli. Periyodik bakımlarınızı düzenli olarak Audi Yetkili Servisleri’nde yaptırmanız, hem sizin hem de Audi’nizin güvenliği için son derece önemli bir avantaj sağlıyor. Yaşı kaç olursa olsun Audi’nizin bakımını düzenli olarak yaptırdıkça, bu hizmetlerden 1 yıl boyunca sürekli yararlanabiliyorsunuz.\n" +
			"                    </p>\n" +
			"                    <p>\n" +
			"                        (1) Bakım periyotları; 15.000-30.000-45.000-60.000-75.000-90.000-105.000-120.000 km’dir.\n" +
			"                    </p>\n" +
			"\n" +
			"                    <h2>Mobilite Garantisi ile 10 özel hizmet</h2>\n" +
			"\n" +
			"                    <ol>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>1. Audi'nizle her an, her yerde güvendesiniz:</strong><br />\n" +
			"                                Türkiye'nin neresinde olursanız olun Mobilite Garantisi geçerliliğini korur.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>2. Anında yol yardımı:</strong><br />\n" +
			"                                Diyelim ki yolda herhangi bir problemle karşılaştınız, hemen Audi Asistans numarası olan 444 00 00’ten bizi arayın. 7 gün 24 saat Yol Yardım hizmeti veren Mobil Servis araçlarımız hiç zaman kaybetmeden yardımınıza gelsin.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>3. Çekici hizmeti:</strong><br />\n" +
			"                                Arıza nedeniyle yolda kalan aracınız bulunduğu yerde onarılamıyorsa, hemen en yakın Audi Yetkili Servisi'ne aracınızı ücretsiz olarak götürüyoruz. Ancak bu hizmetten yararlanan müşterilerimiz işlemlerini yetkili serviste yaptırmazlarsa, çekici hizmeti ve yol yardım hizmeti müşterimize faturalandırılacaktır.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>4. Geçici araç tahsisi:</strong><br />\n" +
			"                                Aracınızın, arızası nedeniyle servisteki onarım süresinin 24 saati aştığı durumlarda, kilometre sınırı olmaksızın, 3 güne kadar bir süre için size başka bir araç tahsis ediyoruz.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>5. Konaklama:</strong><br />\n" +
			"                                Yolculuk sırasında arıza nedeniyle yolda kalmanız, aracınızın servisteki onarımının aynı gün içinde yapılamaması ve sizin de geçiçi araç talep etmemeniz durumunda, dilerseniz size ve yanınızdaki yolculara, 5 yıldızlı ya da bölgede mevcut olan 5 yıldıza denk otellerde 5 güne kadar konaklama hizmeti sunuyoruz.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>6. Yolculuğa devamın ve dönüş imkanının sağlanması:</strong><br />\n" +
			"                                Servisteki arıza onarımının 24 saati aşması halinde, size ve beraberinizdeki yolculara sunduğumuz ek hizmetler:\n" +
			"                            </p>\n" +
			"                            <p>\n" +
			"                                Türkiye sınırları içinde, dilerseniz bulunduğunuz noktadan gitmeyi planladığınız yere, dilerseniz evinize dönmeniz için ulaşımınızı sağlıyoruz.\n" +
			"                            </p>\n" +
			"                            <p>\n" +
			"                                Yola başka bir ulaşım aracıyla devam etmeniz gerekebilir. Bu durumda, Mobilite Garantisi kapsamında, taksi (şehiriçi), otobüs, tren ya da uçak gibi ulaşım araçlarıyla yolculuğunuzun devamını sağlıyoruz.\n" +
			"                            </p>\n" +
			"                            <p>\n" +
			"                                Yola, kilometre sınırı olmaksızın, 3 güne kadar bir süre için geçici olarak tahsis ettiğimiz araç ile de devam edebilirsiniz.\n" +
			"                            </p>\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>7. Sürücüsüz kalan aracın teslimi:</strong><br />\n" +
			"                                Acil durumlarda da sizinleyiz. Bizim için sağlığınız her şeyden önemli olduğundan, doktor ve ambulansa ihtiyaç duyulması halinde danışmanlık hizmeti veriyoruz. Yolculuk sırasında kaza sonucu, sürücünün vefatı, yaralanması ya da 3 günü aşacak bir tedavisi söz konusu olduğunda veya sürücü ve beraberindeki yolcular aracı kullanamayacak durumdalarsa, aracı ücretsiz olarak en yakın şehir merkezine teslim ediyoruz.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>8. Aracın onarım sonrasında istenilen yere teslimi:</strong><br />\n" +
			"                                Arıza durumunda, aracınızın yerinde ya da en yakın Audi Yetkili Servisi'nde onarımı 24 saati aşarsa, onarım işlemleri tamamlandıktan sonra, 80 km. olan mesafeye kadar aracınızı istediğiniz yere teslim ediyoruz. 80 km. üzeri mesafe için, aracı teslim alacak kişinin yol masraflarını karşılıyoruz.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>9. Kaza anında çekici ve kurtarma hizmeti:</strong><br />\n" +
			"                                Çekici hizmeti kasko teminatınız dışındaysa,\n" +
			"                                Aracınız kaza nedeniyle hareket edecek durumda değilse,\n" +
			"                                Aracınız kaza yerinde onarılamıyorsa,\n" +
			"                                Kaza sonucu oluşan hasarın tüm onarımları yetkili servislerimizce yapılacaksa, aracınızı çekici ve kurtarma hizmetiyle en yakın Audi Yetkili Servisi'ne ücretsiz olarak götürüyoruz.\n" +
			"                            </p>\n" +
			"\n" +
			"                        </li>\n" +
			"                        <li>\n" +
			"                            <p>\n" +
			"                                <strong>10. Anahtar hizmeti:</strong><br />\n" +
			"                                Anahtarın kaybolması, immobilizer'ın arızalanması ya da araç içinde kilitli kalmanız halinde, acil servisimizle hizmetinizdeyiz. Aracınızın en yakın Audi Yetkili Servisi'ne alınması ve anahtar temininin takibi Mobilite Garantisi kapsamında.\n" +
			"                            </p>\n" +
			"                        </li>\n" +
			"                    </ol>\n" +
			"                    <p>\n" +
			"                        Mobilite Garantisi; detaylı bir kontrol mekanizmasıdır. Yapılan bu kontrollere rağmen, yolculuk sırasında herhangi bir arıza meydana gelebilir. Böyle bir durumda, yola devam edebilmeniz için gerekli önlemler hizmet kapsamı çerçevesinde alınmaktadır. Buna ek olarak, kaza durumunda ya da belirtilen şartlar çerçevesinde, sadece çekici ve kurtarma hizmetleri verilmektedir. Sürücünün ya da 3. şahısların kasti ya da ağır ihmali sonucunda hizmet geçersizdir. Mobilite Garantisi kiralık araç firmaları, sürücü kursları, taksiler ve taksi içindeki yolcuları kapsamaz.\n" +
			"                    </p>\n" +
			"                    <h2>Geçerlilik Şartları</h2>\n" +
			"                    <p>\n" +
			"                        Bu garanti, müşteri veya 3. şahısların kasti ya da ağır ihmalinden kaynaklanan olayları ve arızaları kapsamaz.\n" +
			"                    </p>\n" +
			"                    <p>Önemli: Mobilite Garantisi hizmet kapsamı, ancak tüm periyodik bakımların, şanzıman ve motor revizyonunun Audi Yetkili Servisleri'nce yapılması durumunda geçerlidir. Söz konusu hizmetin geçerliliği, fatura ve iş emri kapanış tarihiyle başlar.</p>\n" +
			"                    <p>\n" +
			"                        Hizmet süresi: Aracın periyodik bakımlarının düzenli olarak yetkili servislerde yaptırılması halinde 1 yıl geçerlidir.\n" +
			"                        Mobilite Garantisi'nin geçerli olduğu süre içinde, Audi Yetkili Servisleri dışında bakım ve onarım yaptırılması halinde, hizmet geçerliliğini yitirir.\n" +
			"\n" +
			"                    </p>\n" +
			"                    <p>\n" +
			"                        Mobilite Garantisi hizmetleri, kiralık araç firmalarını, taksileri ve taksi içindeki yolcuları kapsamaz.\n" +
			"                        Yolculuğa devamın ya da dönüş imkanının sağlanması 50 km. mesafeden itibaren geçerlidir.\n" +
			"                        Uçak ile ulaşım ekonomi sınıfı uçak bileti için geçerlidir.\n" +
			"                    </p>\n" +
			"                    <p>\n" +
			"                        Müşterinin daimi ikametgahı, aracının arıza/kaza yaptığı şehirde ise ya da olayın gerçekleştiği yer, müşterinin daimi ikametgahına 70 km.’den daha az bir uzaklıkta ise konaklama hizmeti verilmez. Ama müşteriye makbuz karşılığı 60 YTL’ye kadar taksi hizmeti sağlanır.\n" +
			"                    </p>\n" +
			"                    <p>\n" +
			"                        Doğuş Otomotiv Servis ve Tic. A.Ş. tarafından ithal edilmeyen araçlar Mobilite Garantisi kapsamında değildir. Mobilite Garantisi, kiralık araç firmaları, sürücü kursları, taksiler ve taksi içindeki yolcuları kapsamaz. Doğuş Otomotiv Servis ve Tic. A.Ş., ekonomik, fiziki ve yerel koşullar gereğince hizmet kapsamını değiştirme ve/veya daraltma hakkını saklı tutar.\n" +
			"                    </p>";

	/**
	 * Text for index 4: one heading over plain paragraphs, with no lists.
	 */
	private String onlineTeamText = "<h2>Audi Online Team</h2>\n" +
			"\n" +
			"                    <p>Aracınızı Audi Yetkili Servisine teslim ettiniz ve çözülemeyen bir problemi mi var?</p>\n" +
			"\n" +
			"                    <p>\n" +
			"                        Böyle bir durumda bu sorun Audi’ye özel online bir sistem aracılığıyla merkez teknik ekibe iletilir. Bu sistem sayesinde Türkiye’nin her yerindeki servislerimiz, her konuda eğitimli ve deneyimli üst düzey teknik ekibimize online bağlanabilir, aracınızın onarımı ile ilgili tüm sorularını onlara sorabilir ve onların bilgi ve deneyimlerinden yararlanır.\n" +
			"                    </p>\n" +
			"                    <p>\n" +
			"                        Yetkili Servis tarafında özel gözlükle ve ses aktarımıyla teknisyenlerimiz sorunu merkez ekibe görüntülü ve sesli olarak aktarır. Merkez ekip ile Yetkili Serviste aracınızla ilgilenen teknisyen online bağlantı kurduğunda teknisyenin taktığı Android tabanlı sistemle çalışan ve görüntüyü anında karşı tarafa aktaran gözlük sayesinde merkezdeki çalışma arkadaşlarımız da aracınızı sanki yetkili servisteymiş gibi detaylı şekilde inceleyebilir ve arızanın giderilmesiyle ilgili görüşlerini aktarır.\n" +
			"                    </p>\n" +
			"                    <p>\n" +
			"                        Audi Online Team sayesinde hem problemler mesafe tanımadan çözülebilir hem de zamandan tasarruf edilir.\n" +
			"                    </p>";

	/**
	 * Text for index 5, also headings and paragraphs only. Edits to any of these strings must keep
	 * to the subset of HTML tags that Html.fromHtml renders, or the unsupported markup will not
	 * display as styled.
	 */
	private String selfReceptionText = "<h2>Audi Self Reception</h2>\n" +
			"\n" +
			"                    <p>Audi self reception hizmetiyle müşterilerimize yetkili servis noktalarında tüm ekspres servis hizmetlerini bir kiosk aracılığıyla online olarak başlatma, takip etme ve sonlandırma imkânı tanınır. Audi’nizin akıllı anahtarını Audi self reception kioskuna yerleştirerek tanıtabilirsiniz. Böylece, araç ile ilgili kilometre, bakım zamanı gibi tüm güncel bilgiler, anında servis işlemlerinin takip edildiği yazılıma aktarılır.</p>\n" +
			"\n" +
			"                    <p>\n" +
			"                        Audi’nizin ihtiyacı olan servis hizmetini seçtiğinizde servis iş emri dijital ortamda hazırlanır ve servis danışmanlarımız otomobilinizi hemen servis alanına alır. İşlemleriniz bittiğinde de dilerseniz ödemenizi yine bu kiosklardan yapıp otomobilinizi teslim alabilirsiniz.\n" +
			"                    </p>\n" +
			"                    <p>\n" +
			"                        Audi self reception hizmetiyle hem zamandan tasarruf eder hem de servis hizmetinden daha kolay, hızlı ve verimli bir şekilde yararlanırsınız.\n" +
			"                    </p>";

}
