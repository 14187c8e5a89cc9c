/*
 * Keeps a ten-entry high-score table in a record store: records 1–10 hold "score:name" from
 * highest to lowest, and record 11 holds the last name entered. An empty store is first filled
 * with ten default entries and "---". score must be set before checkIfTopTenScore and setRecord
 * are called, and checkIfTopTenScore must run before showTopTenForm because it loads
 * lastNameEntered.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class hlpvs {
	public Form helpScreen, toptenScreen, toptenForm;
	public String lastNameEntered;
	public int score;
	public RecordStore toptenScores;
    public TextField nickInput;
    
    public hlpvs() {
    try {
        // The true argument creates the store if it is missing; if opening fails, toptenScores
        // stays null.
        toptenScores = RecordStore.openRecordStore("TOPTEN_UzaySavascisi2",true);
    }
    catch (Exception e) {}
    }
    
    public void showTopTenScreen() {
        toptenScreen = new Form("TOP 10");
        try {
            // A new store's first record ID is 1, so after seeding the table uses IDs 1–11.
            if(toptenScores.getNumRecords()==0)
                populateTopTen();
            for(int i = 1; i<11; i++) {
                String data = new String(toptenScores.getRecord(i));
                // Lines appear as "1. 7000 - General": the text before the colon is the score and
                // the text after it is the name.
                toptenScreen.append(new StringItem("",i+". "+data.substring(0,data.indexOf(":"))+" - "+data.substring(data.indexOf(":")+1)+"\n"));
            }
        }
        catch (Exception e){System.out.println(e);}

    }

    public void kayitekle(int score, String name) throws Exception {
        String record = score+":"+name;
        toptenScores.addRecord(record.getBytes(), 0, record.length());

    }

    public void populateTopTen() throws Exception {
        kayitekle(7000,"General");
        kayitekle(6000,"Albay");
        kayitekle(5000,"Yarbay");
        kayitekle(4000,"1000Basi,");
        kayitekle(3000,"100Basi");
        kayitekle(2000,"Tegmen");
        kayitekle(1000,"Astegmen");
        kayitekle(500,"Yedek Subay");
        kayitekle(250,"Kisa Donem Er");
        kayitekle(100,"Bedelli");
        // Record 11 holds the last name entered; "---" marks that none has been entered yet.
        toptenScores.addRecord("---".getBytes(), 0 ,3);
    }

  public void showTopTenForm() {
    // The placeholder is cleared so the field starts empty.
    if(lastNameEntered.equals("---"))
        lastNameEntered="";
    nickInput = new TextField("Adiniz:",lastNameEntered,15,TextField.ANY);

	toptenForm = new Form("TOP 10");
        toptenForm.append("TEBRIKLER!\nTOP 10 skor tablosuna girmeye hak kazandiniz");
        toptenForm.append(nickInput);

  }
  
  public boolean checkIfTopTenScore() {
        try {
            if(toptenScores.getNumRecords()==0)
                populateTopTen();
        // The score qualifies unless the tenth-place score is higher, so a tie qualifies. Any
        // exception is printed and counts as not qualifying.
        if( Integer.parseInt(new String(toptenScores.getRecord(10)).substring(0,new String(toptenScores.getRecord(10)).indexOf(":"))) > score)
            return false;
        else {
            lastNameEntered = new String(toptenScores.getRecord(11));
            return true;
        }

        }
        catch(Exception e) {
        System.out.println(e);
            return false;
        }
        
  }
  
  public void setRecord(String name) {
    // The cut to 15 characters matches the TextField limit, and an empty name becomes "OYUNCU".
    if(name.length()>15)
        name=name.substring(0,15);
    if(name.equals(""))
        name="OYUNCU";
    String thisScore = score+":"+name;
    byte[] thisRecord = thisScore.getBytes();
    
        try {
        
        // Walks up from tenth place to the first entry whose score is at least the new one, then
        // inserts just below it. For 1500 in the seeded table, it stops at i=6 (2000): records 7–9
        // move down to 8–10, the old tenth is dropped, and the new score takes seventh place.
        for(int i=10; i>0; i--) {
            String data = new String(toptenScores.getRecord(i));
            int st = Integer.parseInt(data.substring(0,data.indexOf(":")));
            if(st>=score || (i==1 && score > st) ) {

                    for(int j = 9; j>i; j--)
                    toptenScores.setRecord(j+1, toptenScores.getRecord(j), 0, toptenScores.getRecord(j).length);
               // At i=10 (a tie for last place) the tenth entry is overwritten. At i=1 a higher
               // score pushes the leader to second place and becomes first; otherwise it becomes
               // second.
               if(i==10 || i==1)
                {
                if(i==1)
                {
                if(score>st)
                {
                toptenScores.setRecord(2, toptenScores.getRecord(1), 0, toptenScores.getRecord(1).length);
                toptenScores.setRecord(1, thisRecord, 0, thisRecord.length);
                }
                else
                toptenScores.setRecord(2, thisRecord, 0, thisRecord.length);
                }
            else
                toptenScores.setRecord(i,thisRecord,0,thisRecord.length);
                }
               else
               toptenScores.setRecord(i+1, thisRecord, 0,thisRecord.length);


                // Saves the name so the next form opens with it filled in.
                toptenScores.setRecord(11,name.getBytes(), 0, name.getBytes().length);
                break;
            }
        }
                }catch(Exception e){}
    }
    
    }
